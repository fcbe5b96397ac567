<?xml version="1.0" encoding="UTF-8"?>
<!-- Vista de l'informe d'activitat (LogActivitat.xml): un registre per fila -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
<xsl:output method="html" encoding="UTF-8"/>
<xsl:template match="/activitat">
<html>
<head><title>UAW: <xsl:value-of select="eina"/></title></head>
<body>
<h1><xsl:value-of select="eina"/>: <xsl:value-of select="web/nom"/></h1>
<p><xsl:value-of select="inici"/> - <xsl:value-of select="fi"/></p>
<table border="1">
<tr><th>objecte</th><th>id</th><th>estat</th><th>informacio</th></tr>
<xsl:for-each select="record">
<tr>
<td><xsl:value-of select="objecte"/></td>
<td><xsl:value-of select="id"/></td>
<td><xsl:value-of select="estat"/></td>
<td><xsl:for-each select="informacio/detail"><xsl:value-of select="."/><br/></xsl:for-each></td>
</tr>
</xsl:for-each>
</table>
</body>
</html>
</xsl:template>
</xsl:stylesheet>
