/*
 * Serves training-archive statistics under /home, with unit and personnel lists and their Excel
 * exports, all backed by the Dubbo training provider. Most handlers overwrite userArea with the
 * session's area and stamp the caller's special-user flag onto the parameter. Keyword searches
 * copy keyword into keywordEn before the provider call. Exports set the limit to Integer.MAX_VALUE
 * so that one page holds every match. They then stream an xlsx through EasyExcel, either by
 * filling a classpath template or by building headers from an annotated VO class. The file name
 * carries a URL-encoded date suffix.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.home;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.training.param.training.AssoScoreListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.RhoTrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCetParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeCropParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeListParam;
import cn.belrilia.radiationTraining.modules.training.param.training.TrainHomeUserParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.training.AssoScoreListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.RhoTrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCetVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeCropVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserExportVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainHomeUserVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeListVo;
import cn.belrilia.radiationTraining.modules.training.vo.training.TrainingHomeVo;

import com.alibaba.excel.EasyExcel;

import javax.servlet.http.HttpServletResponse;

import java.io.InputStream;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.core.io.ClassPathResource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/home")
public class HomeController extends ControllerSupport {

    /**
     * Uses Dubbo's default reference settings, so unlike the course controller the startup
     * availability check stays on.
     */
    @DubboReference
    private ITrainingProviderService trainingProviderService;

    @RequiresPermissions("training.management.training.view")
    @GetMapping("getTrainingStatisticList")
    public ResponseData<LayuiGridData<TrainingHomeVo>> getTrainingStatisticList(TrainHomeListParam param) {
        // Each missing filter gets a default: the login's area, the server's current calendar
        // year, and trainTarget 0. A client can still override any of them by sending a value.
        if (param.getAreaId() == null) {
            param.setAreaId(ShiroUtil.getLoginAreaId());
        }

        if (param.getYear() == null) {
            param.setYear(Calendar.getInstance().get(Calendar.YEAR));
        }

        if (param.getTrainTarget() == null) {
            param.setTrainTarget(0);
        }

        return new ResponseData<>(this.trainingProviderService.getTrainingHomeList(param));
    }

    /**
     * 未培训列表
     */
    @RequiresPermissions("training.management.training.view")
    @GetMapping("getUntrainedList")
    public ResponseData<LayuiGridData<TrainingHomeListVo>> getUntrainedList(TrainHomeListParam param) {

        // Unlike the other list endpoints, no session area or special-user flag is added; the
        // filter is exactly what the client sent.
        return new ResponseData<>(trainingProviderService.getUntrainedList(param));
    }

    /**
     * 单位培训档案详情
     */
    @RequiresPermissions("training.management.training.view")
    @PostMapping("getCropTrainList")
    public ResponseData<LayuiGridData<TrainHomeCropVo>> getCropTrainList(@RequestBody TrainHomeCropParam param) {
        // Any userArea in the request body is replaced by the session's area, so callers cannot
        // query another area through this field.
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        return new ResponseData<>(trainingProviderService.getCropTrainList(param));
    }

    /**
     * 单位培训档案详情导出
     */
    @RequiresPermissions("training.management.training.view")
    @PostMapping(value = "/cropTrainExport", produces = "application/octet-stream")
    public void exportCompany(HttpServletResponse response, @RequestBody TrainHomeCropParam param) {
        // A limit of Integer.MAX_VALUE makes the provider return every matching unit in one page
        // for the export.
        param.setLimit(Integer.MAX_VALUE);
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());

        List<TrainHomeCropExportVo> list = trainingProviderService.getCropTrainExportList(param);

        try {
            // The template sets the sheet layout, and EasyExcel fills its Sheet1 with the rows.
            // Try-with-resources closes the template stream after writing.
            ClassPathResource classPathResource = new ClassPathResource("templates/export/unitTrainExportTmp.xlsx");
            // 获取文件输入流
            try (InputStream inputStream = classPathResource.getInputStream()) {

            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            // URLEncoder turns spaces into '+', which are swapped for %20 so that browsers decode
            // the name correctly. BASIC_ISO_DATE adds an eight-digit yyyyMMdd suffix.
            String fileName = URLEncoder.encode(String.format("用人单位培训档案%s.xlsx", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), "UTF-8").replaceAll("\\+", "%20");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);//url编码导出文件名，防止中文乱码
            EasyExcel.write(response.getOutputStream()).withTemplate(inputStream).sheet("Sheet1").doWrite(list);
            }
        } catch (Exception e) {
            // The failure is logged and then rethrown as a RuntimeException. If part of the file
            // has already been written, the response may be incomplete.
            logger.error("Exception:", e);
            throw new RuntimeException(e);
        }

    }

    /**
     * 查询人员培训档案
     */
    @RequiresPermissions("training.management.training.view")
    @PostMapping("getUserTrainList")
    public ResponseData<LayuiGridData<TrainHomeUserVo>> getUserTrainList(@RequestBody TrainHomeUserParam param) {
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        // keywordEn takes the same text as keyword, so the provider can match one input against
        // both fields.
        param.setKeywordEn(param.getKeyword());

        return new ResponseData<>(trainingProviderService.getUserTrainList(param));
    }

    @RequiresPermissions("training.management.training.view")
    @PostMapping("getUserCetList")
    public ResponseData<List<TrainHomeCetVo>> getUserCetList(@RequestBody TrainHomeCetParam param) {
        // Only the area is stamped here. The special-user flag and keywordEn are not set for this
        // certificate list.
        param.setUserArea(ShiroUtil.getLoginAreaId());

        return new ResponseData<>(trainingProviderService.getUserCetList(param));
    }

    /**
     * 人员培训档案详情导出Excel
     */
    @RequiresPermissions("training.management.training.view")
    @PostMapping(value = "/userTrainExport", produces = "application/octet-stream")
    public void exportUserTrain(HttpServletResponse response, @RequestBody TrainHomeUserParam param) {
        // These are the same parameter adjustments as getUserTrainList, plus an unlimited page
        // size, so the export covers the same rows the list would show.
        param.setLimit(Integer.MAX_VALUE);
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        param.setKeywordEn(param.getKeyword());


        // The rows come from a dedicated export method with its own VO type, not from the paged
        // list call.
        List<TrainHomeUserExportVo> list = trainingProviderService.getUserTrainCetExportList(param);
        try {
            ClassPathResource classPathResource = new ClassPathResource("templates/export/userTrainCetExportTmp.xlsx");
            // 获取文件输入流
            try (InputStream inputStream = classPathResource.getInputStream()) {

            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            String fileName = URLEncoder.encode(String.format("人员档案%s.xlsx", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), "UTF-8").replaceAll("\\+", "%20");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);//url编码导出文件名，防止中文乱码
            EasyExcel.write(response.getOutputStream()).withTemplate(inputStream).sheet("Sheet1").doWrite(list);
            }
        } catch (Exception e) {
            // As with the unit export, errors are logged and rethrown.
            logger.error("Exception:", e);
            throw new RuntimeException(e);
        }


    }


    @RequiresPermissions("training.management.training.view")
    @GetMapping("getCropTrainListForRho")
    public ResponseData<LayuiGridData<RhoTrainHomeCropVo>> getCropTrainListForRho(RhoTrainHomeCropParam param) {
        // This is a GET with query-string binding, but it has the same area and special-user
        // stamping as the POST lists.
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        return new ResponseData<>(trainingProviderService.getCropTrainListForRho(param));
    }

    /**
     * 导出放射诊疗机构培训档案
     */
    @RequiresPermissions("training.management.training.view")
    @PostMapping(value = "/cropTrainExportForRho", produces = "application/octet-stream")
    public void exportCompanyForRho(HttpServletResponse response, @RequestBody RhoTrainHomeCropParam param) {
        param.setLimit(Integer.MAX_VALUE);
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        // The export reuses the paged list method with the unlimited limit and writes only the
        // grid's data rows.
        LayuiGridData<RhoTrainHomeCropVo> cropTrainListForRho = trainingProviderService.getCropTrainListForRho(param);
        List<RhoTrainHomeCropVo> list = cropTrainListForRho.getData();
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            String fileName = URLEncoder.encode(String.format("放射诊疗机构培训档案%s.xlsx", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), "UTF-8").replaceAll("\\+", "%20");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);//url编码导出文件名，防止中文乱码


            // Headers come from the annotations on RhoTrainHomeCropVo, with no template.
            // relativeHeadRowIndex(1) moves the header down one row, leaving the first row empty.
            EasyExcel.write(response.getOutputStream(), RhoTrainHomeCropVo.class).sheet("Sheet1").relativeHeadRowIndex(1).doWrite(list);
        } catch (Exception e) {
            logger.error("Exception:{}", e);
        }

    }

    /**
     * 查询放射卫生工作人员培训档案
     */
    @RequiresPermissions("training.management.training.view")
    @PostMapping("getUserTrainListForRho")
    @ApiEncrypt(request = true)
    public ResponseData<LayuiGridData<RhoTrainHomeUserVo>> getUserTrainListForRho(@RequestBody RhoTrainHomeUserParam param) {
        // The request body is declared with @ApiEncrypt(request = true). After binding, area,
        // special-user flag and keywordEn are stamped as in the other personnel lists.
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        param.setKeywordEn(param.getKeyword());

        return new ResponseData<>(trainingProviderService.getUserTrainListForRho(param));
    }

    @RequiresPermissions("training.management.training.view")
    @PostMapping(value = "/userTrainExportForRho", produces = "application/octet-stream")
    public void userTrainExportForRho(HttpServletResponse response, @RequestBody RhoTrainHomeUserParam param) {
        // The parameter setup matches getUserTrainListForRho apart from the unlimited limit, so
        // the file holds every row that list would match.
        param.setLimit(Integer.MAX_VALUE);
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        param.setKeywordEn(param.getKeyword());
        LayuiGridData<RhoTrainHomeUserVo> userTrainListForRho = trainingProviderService.getUserTrainListForRho(param);
        List<RhoTrainHomeUserVo> list = userTrainListForRho.getData();
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            //放射卫生工作人员培训档案导出excel
            String fileName = URLEncoder.encode(String.format("放射卫生工作人员培训档案%s.xlsx", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)), "UTF-8").replaceAll("\\+", "%20");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);//url编码导出文件名，防止中文乱码

            // Headers come from RhoTrainHomeUserVo annotations and start one row down. Errors
            // below are logged but not rethrown.
            EasyExcel.write(response.getOutputStream(), RhoTrainHomeUserVo.class).sheet("Sheet1").relativeHeadRowIndex(1).doWrite(list);
        } catch (Exception e) {
            logger.error("Exception:{}", e);
        }
    }

    /**
     * 培训档案的学分公示列表
     */
    @RequiresPermissions("training.management.training.view")
    @GetMapping("listScoreForAssociation")
    public ResponseData<LayuiGridData<AssoScoreListVo>> listScoreForAssociation(AssoScoreListParam param) {
        // This applies the usual area, special-user and keywordEn stamping before the provider
        // builds the score list.
        param.setUserArea(ShiroUtil.getLoginAreaId());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        param.setKeywordEn(param.getKeyword());
        return new ResponseData<>(trainingProviderService.listScoreForAssociation(param));
    }
}
