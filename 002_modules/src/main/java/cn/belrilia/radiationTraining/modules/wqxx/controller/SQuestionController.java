/*
 * Admin REST endpoints under /s/question manage a question bank: add, edit, batch delete, batch
 * up/down, list, show, and bulk import from an uploaded Excel file. Most handlers log their input
 * and forward it to the remote ISQuestionProviderService. The list handler first writes the
 * logged-in user's id into the query. The import handler parses the file with EasyExcel and feeds
 * rows to SQuestionImportListener, which is built around the same provider. Writes need the edit
 * permission, reads the view permission.
 */
package cn.belrilia.radiationTraining.modules.wqxx.controller;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.question.SQuestionVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.ImportSQuestionData;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionEditParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SQuestion.SQuestionListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISQuestionProviderService;
import cn.belrilia.radiationTraining.modules.wqxx.service.easyexcel.SQuestionImportListener;

import com.alibaba.excel.EasyExcel;

import java.io.IOException;
import java.io.InputStream;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/s/question")
public class SQuestionController extends ControllerSupport {

    /**
     * Tag put in front of each debug line from this controller.
     */
    private final String info_prefix = "[题库管理]";
    
    /**
     * Dubbo remote proxy; the import listener receives this same reference.
     */
    @DubboReference
    private ISQuestionProviderService questionProviderService;

    /**
     * Shiro checks the edit permission before the body runs; there is no username gate in this
     * controller.
     */
    @RequiresPermissions(value = "training.knowledge.topicmanagement.edit")
    @PostMapping("add")
    public ResponseData addForAdmin(@RequestBody SQuestionEditParam param) {
        logger.debug("{}-题库添加：param-{}", info_prefix, param);

        // Exceptions from the provider propagate, so the success message below is returned only
        // when the call completes.
        questionProviderService.addForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.topicmanagement.edit")
    @PostMapping("edit")
    public ResponseData editForAdmin(@RequestBody SQuestionEditParam param) {
        logger.debug("{}-题库编辑：param-{}", info_prefix, param);

        questionProviderService.editForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.topicmanagement.edit")
    @PostMapping("del/batch")
    public ResponseData delBatchForAdmin(@RequestBody SQuestionBatchAdminParam param) {
        logger.debug("{}-题库批量删除：param-{}", info_prefix, param);

        // Batch delete forwards the whole id batch in one remote call.
        questionProviderService.delBatchForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.topicmanagement.edit")
    @PostMapping("upOrDow/batch")
    public ResponseData upOrDownBatchForAdmin(@RequestBody SQuestionBatchAdminParam param) {
        logger.debug("{}-题库批量上下架：param-{}", info_prefix, param);

        questionProviderService.upOrDownBatchForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.topicmanagement.view")
    @GetMapping("list")
    public ResponseData<LayuiGridData<SQuestionVo>> listForAdmin(SQuestionListAdminParam param) {
        logger.debug("{}-题库列表：param-{}", info_prefix, param);

        // The session user's id is written into the parameter here, replacing any value bound from
        // the request, so the provider always sees the logged-in user.
        param.setCurrentUserId(ShiroUtil.getLoginUserId());

        return ResponseData.success(questionProviderService.listForAdmin(param));
    }

    @RequiresPermissions(value = "training.knowledge.topicmanagement.view")
    @GetMapping("detail")
    public ResponseData<SQuestionVo> getDetailForAdmin(Long id) {
        logger.debug("{}-题库详情：param-{}", info_prefix, id);

        // Spring binds the id from the id request parameter; when it is absent the value is null
        // and is passed on unchecked.
        return ResponseData.success(questionProviderService.getDetailForAdmin(id));
    }

    /**
     * Accepts only multipart/form-data requests, and the file must be sent in a part named file.
     */
    @RequiresPermissions(value = "training.knowledge.topicmanagement.edit")
    @PostMapping(value = "/questionsImport", consumes = {MediaType.MULTIPART_FORM_DATA_VALUE})
    public ResponseData<String> questionsImport(@RequestPart("file") MultipartFile file){
        logger.debug("{}-单选批量导入", info_prefix);

        // A new listener is built for each upload, constructed with the provider service.
        SQuestionImportListener readListener = new SQuestionImportListener(questionProviderService);
        InputStream inputStream;
        try {
            inputStream = file.getInputStream();
            // sheet() with no argument reads the first sheet, and headRowNumber(2) treats the top
            // two rows as headers, so data starts at the third row; each data row is mapped to
            // ImportSQuestionData and handed to the listener.
            EasyExcel.read(inputStream, ImportSQuestionData.class, readListener).sheet().headRowNumber(2).doRead();
        } catch (IOException e) {
            // Only an IOException becomes a fail response here; any other exception raised while
            // reading propagates out of the handler.
            logger.error("IOException：", e);
            return ResponseData.fail("导入失败！");
        }
        // Reached only when reading finished without an IOException; the message does not report
        // how many rows were imported.
        return new ResponseData("导入成功！");

    }

}
