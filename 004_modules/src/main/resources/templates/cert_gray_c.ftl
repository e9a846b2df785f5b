<#ftl output_format="XML">
<#-- 灰色横版证书（主要负责人、安全管理人员）：certificateData 为证书（TuCertificate 或 RaTuCertificate），
     certSetting 为证书设置，courseDesc 为课程学时描述，certFont、bgImgUrl 为 classpath 资源的路径（目录中为 /...，
     jar 中为 file:/...jar!/...），qrUrl 为二维码图片（data URI） -->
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
    .page { width: 297mm; height: 210mm; background-image: url("${res(bgImgUrl)}"); background-size: 100% 100%; position: relative; }
    h1 { margin: 0; padding-top: 22mm; text-align: center; font-size: 28pt; letter-spacing: 4pt; }
    h2 { margin: 3mm 0 0; text-align: center; font-size: 15pt; font-weight: normal; }
    table { margin: 10mm 30mm 0; width: 237mm; font-size: 12pt; border-collapse: collapse; }
    td { padding: 2mm 0; vertical-align: top; }
    td.k { width: 32mm; }
    .qr { position: absolute; right: 30mm; bottom: 22mm; width: 30mm; height: 30mm; }
</style>
</head>
<body>
<div class="page">
    <h1>培训合格证书</h1>
    <h2>${certTypeName!""}</h2>
    <table>
        <tr><td class="k">姓　　名</td><td>${(c.uname)!""}</td><td class="k">性　　别</td><td>${(c.sex)!"-"}</td></tr>
        <tr><td class="k">证件号码</td><td>${(c.desensitizationIdCard)!""}</td><td class="k">证书编号</td><td>${(c.certificateNo)!""}</td></tr>
        <tr><td class="k">工作单位</td><td colspan="3">${(c.unitName)!""}</td></tr>
        <tr><td class="k">培训名称</td><td colspan="3">${(c.trainingName)!""}</td></tr>
        <#if (c.trainStarDate)??><tr><td class="k">培训时间</td><td colspan="3">${c.trainStarDate?date?string("yyyy年MM月dd日")} 至 ${(c.trainEndDate?date?string("yyyy年MM月dd日"))!""}</td></tr></#if>
        <#if courseDesc??><tr><td class="k">培训课程</td><td colspan="3">${courseDesc}</td></tr></#if>
        <#if (c.qualificationCertNo)??><tr><td class="k">资格证号</td><td colspan="3">${c.qualificationCertNo}</td></tr></#if>
        <tr><td class="k">发证单位</td><td>${(c.trainingUnitName)!""}</td><td class="k">发证日期</td><td>${(c.issueTime?date?string("yyyy年MM月dd日"))!""}</td></tr>
        <tr><td class="k">有效期至</td><td>${(c.invalidDate?date?string("yyyy年MM月dd日"))!""}</td><td class="k">复审日期</td><td>${(c.reviewDate?date?string("yyyy年MM月dd日"))!""}</td></tr>
    </table>
    <img class="qr" src="${qrUrl}"/>
</div>
</body>
</html>
