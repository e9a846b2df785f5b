<#ftl output_format="XML">
<#-- 放射工作人员证书（竖版）：certificateData 为证书（TuCertificate 或 RaTuCertificate），certFont、bgImgUrl 为
     classpath 资源的路径（目录中为 /...，jar 中为 file:/...jar!/...），qrUrl 为二维码图片（data URI） -->
<#function res path><#return path?starts_with("file:")?then("jar:" + path, "file:" + path)></#function>
<#assign c = certificateData>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8"/>
<style>
    @font-face { font-family: "certFont"; src: url("${res(certFont)}"); }
    @page { margin: 0; }
    body { margin: 0; font-family: "certFont"; color: ${color!"#000000"}; }
    .page { width: 210mm; height: 297mm; background-image: url("${res(bgImgUrl)}"); background-size: 100% 100%; position: relative; }
    h1 { margin: 0; padding-top: 40mm; text-align: center; font-size: 30pt; letter-spacing: 4pt; }
    h2 { margin: 4mm 0 0; text-align: center; font-size: 16pt; font-weight: normal; }
    table { margin: 18mm 25mm 0; width: 160mm; font-size: 13pt; border-collapse: collapse; }
    td { padding: 2.5mm 0; vertical-align: top; }
    td.k { width: 38mm; }
    .qr { position: absolute; right: 25mm; bottom: 30mm; width: 32mm; height: 32mm; }
    .seal { position: absolute; left: 25mm; bottom: 28mm; font-size: 12pt; }
</style>
</head>
<body>
<div class="page">
    <h1>培训合格证书</h1>
    <h2>${certTypeName!""}</h2>
    <table>
        <tr><td class="k">姓　　名</td><td>${(c.uname)!""}</td></tr>
        <tr><td class="k">性　　别</td><td>${(c.sex)!"-"}</td></tr>
        <tr><td class="k">证件号码</td><td>${(c.desensitizationIdCard)!""}</td></tr>
        <tr><td class="k">工作单位</td><td>${(c.unitName)!""}</td></tr>
        <tr><td class="k">证书编号</td><td>${(c.certificateNo)!""}</td></tr>
        <tr><td class="k">培训名称</td><td>${(c.trainingName)!""}</td></tr>
        <tr><td class="k">培训类型</td><td>${(c.trainType)!""}</td></tr>
        <#if (c.trainStarDate)??><tr><td class="k">培训时间</td><td>${c.trainStarDate?date?string("yyyy年MM月dd日")} 至 ${(c.trainEndDate?date?string("yyyy年MM月dd日"))!""}</td></tr></#if>
        <tr><td class="k">考核结果</td><td>${score!"合格"}</td></tr>
        <tr><td class="k">发证单位</td><td>${(c.trainingUnitName)!""}</td></tr>
        <tr><td class="k">发证日期</td><td>${(c.issueTime?date?string("yyyy年MM月dd日"))!""}</td></tr>
        <tr><td class="k">有效期至</td><td>${(c.invalidDate?date?string("yyyy年MM月dd日"))!""}</td></tr>
    </table>
    <div class="seal">${(c.trainingUnitName)!""}</div>
    <img class="qr" src="${qrUrl}"/>
</div>
</body>
</html>
