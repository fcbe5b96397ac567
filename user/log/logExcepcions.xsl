<?xml version="1.0" encoding="UTF-8"?>
<!-- Vista de l'informe d'excepcions (LogExcepcions.xml): un registre per fila -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<xsl:template match="/log">
<html>
<head><title>UAW: <xsl:value-of select="eina"/></title></head>
<body>
<h1><xsl:value-of select="eina"/>: <xsl:value-of select="web/nom"/></h1>
<p><xsl:value-of select="inici"/> - <xsl:value-of select="fi"/></p>
<table border="1">
<tr><th>date</th><th>level</th><th>class</th><th>method</th><th>message</th><th>exception</th></tr>
<xsl:for-each select="record">
<tr>
<td><xsl:value-of select="date"/></td>
<td><xsl:value-of select="level"/></td>
<td><xsl:value-of select="class"/></td>
<td><xsl:value-of select="method"/></td>
<td><xsl:value-of select="message"/></td>
<td><xsl:value-of select="exception/message"/></td>
</tr>
</xsl:for-each>
</table>
</body>
</html>
</xsl:template>
</xsl:stylesheet>
