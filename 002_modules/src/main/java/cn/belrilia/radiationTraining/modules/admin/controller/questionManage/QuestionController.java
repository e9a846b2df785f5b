/*
 * Serves the admin question-bank pages over REST: listing, viewing, adding, updating,
 * batch-setting and deleting questions, picking courses, importing questions from Excel, and
 * fetching special-question statistics. Each handler is guarded by a Shiro permission, fills
 * identity fields on the incoming parameter object from the logged-in session, and then delegates
 * to a remote Dubbo provider. Write handlers need "training.testquestions.edit" and read handlers
 * need "training.testquestions.view"; add, update and delete also carry @Log annotations naming
 * the operation type.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.questionManage;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.annotation.Log;
import cn.belrilia.radiationTraining.core.framework.annotation.LogModuleTypeEnum;
import cn.belrilia.radiationTraining.core.framework.annotation.LogTypeEnum;
import cn.belrilia.radiationTraining.core.framework.model.IdsParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.admin.service.easyexcel.QuestionImportListener;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSearchParam;
import cn.belrilia.radiationTraining.modules.question.param.QuestionSetBatchParam;
import cn.belrilia.radiationTraining.modules.question.param.importQuestion.ImportQuestionData;
import cn.belrilia.radiationTraining.modules.question.provider.IQuestionProviderService;
import cn.belrilia.radiationTraining.modules.question.vo.QuestionVo;
import cn.belrilia.radiationTraining.modules.question.vo.SpecialQuestionStatisticsVo;
import cn.belrilia.radiationTraining.modules.training.param.course.CoursePageParam;
import cn.belrilia.radiationTraining.modules.training.provider.course.ICourseItemManagerProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.course.CourseItemVo;

import com.alibaba.excel.EasyExcel;

import java.io.IOException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.http.MediaType;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/questionManage")
public class QuestionController extends ControllerSupport {

    /**
     * Passed as the first placeholder of this controller's debug logs so their entries share one
     * module tag.
     */
    private final String info_prefix = "[试题管理]";

    @DubboReference
    private IQuestionProviderService questionProviderService;

    /**
     * With check = false, Dubbo does not fail this bean's startup when no course provider is
     * available yet.
     */
    @DubboReference(check = false)
    private ICourseItemManagerProviderService courseItemManagerService;


    @RequiresPermissions(("training.testquestions.view"))
    @GetMapping("getQuestionList")
    public ResponseData<LayuiGridData<QuestionVo>> getUserList(QuestionSearchParam param) {
        // Overwrites any uid sent by the client, so the list query always runs as the session
        // user.
        param.setUid(ShiroUtil.getLoginUserId());
        // The same session flag is passed to update, setBatch and delete, but add does not set it.
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        // Wraps the grid data with the raw constructor rather than ResponseData.success.
        return new ResponseData(this.questionProviderService.getQuestionList(param));
    }

    @RequiresPermissions(("training.testquestions.view"))
    @GetMapping("getQuestionDetail")
    public ResponseData<QuestionVo> getQuestionDetail(Long questionId) {
        logger.debug("{}-查看试题详情：questionId-{}", info_prefix, questionId);
        return ResponseData.success(this.questionProviderService.getQuestionDetailById(questionId));
    }

    @RequiresPermissions("training.testquestions.edit")
    @Log(title = "新增试题", logModule = LogModuleTypeEnum.question, type = LogTypeEnum.type_opt_add)
    @PostMapping("/add")
    @ResponseBody
    public ResponseData<String> add(@RequestBody QuestionVo question) {
        // Creator and updater are both stamped as the current user, so a new question starts with
        // identical create and update fields.
        question.setCreateBy(ShiroUtil.getLoginUserId());
        question.setUpdateBy(ShiroUtil.getLoginUserId());
        question.setCreateName(ShiroUtil.getUserInfo().getUsername());
        question.setUpdateName(ShiroUtil.getUserInfo().getUsername());
        questionProviderService.addQuestion(question);
        return ResponseData.success("新增成功！");
    }

    @RequiresPermissions("training.testquestions.edit")
    @Log(title = "更新试题", logModule = LogModuleTypeEnum.question, type = LogTypeEnum.type_opt_edit)
    @PostMapping("/update")
    @ResponseBody
    public ResponseData<String> update(@RequestBody QuestionVo question) {
        // Only update fields are stamped; the create fields in the body are passed through as
        // sent.
        question.setUpdateBy(ShiroUtil.getLoginUserId());
        question.setUpdateName(ShiroUtil.getUserInfo().getUsername());
        question.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        this.questionProviderService.updateQuestion(question);
        return ResponseData.success("更新成功！");
    }

    @RequiresPermissions("training.testquestions.edit")
    @PostMapping("/setBatch")
    @ResponseBody
    public ResponseData<String> setBatch(@RequestBody QuestionSetBatchParam param) {
        // Spring's CollectionUtils.isEmpty is true for both null and an empty list, so either case
        // returns a failure before any field is stamped or the provider is called.
        if (CollectionUtils.isEmpty(param.getIds())) {
            return ResponseData.fail("请至少选择一条数据！");
        }
        param.setUpdateBy(ShiroUtil.getLoginUserId());
        param.setUpdateName(ShiroUtil.getUserInfo().getUsername());
        param.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        // Logs only the number of ids, not the ids themselves.
        logger.debug("{}-批量设置 危害因素、行业、课程：ids-{}", info_prefix, param.getIds().size());
        this.questionProviderService.setBatch(param);
        return ResponseData.success("设置成功！");
    }

    @RequiresPermissions("training.testquestions.edit")
    @Log(title = "删除试题", logModule = LogModuleTypeEnum.question, type = LogTypeEnum.type_opt_del)
    @PostMapping("/del")
    @ResponseBody
    public ResponseData<String> delete(@RequestBody IdsParam ids) {
        // Unlike setBatch, there is no empty-ids check here, so the IdsParam goes to deleteBatch
        // as received.
        logger.debug("{}-删除、批量删除：ids-{}", info_prefix, ids);
        ids.setUpdateBy(ShiroUtil.getLoginUserId());
        ids.setIsSpecifiedUser(ShiroUtil.isOnlineSpecialSuperAndTestUserWithZjs001());
        this.questionProviderService.deleteBatch(ids);
        return ResponseData.success("删除成功！");
    }

    @RequiresPermissions(("training.testquestions.view"))
    @GetMapping("/courseChooseData")
    public ResponseData<LayuiGridData<CourseItemVo>> searchItemsByKeyword(CoursePageParam param) {
        // Forces status 1 over any client value, so the course picker only searches items with
        // that status.
        param.setStatus(1);
        LayuiGridData<CourseItemVo> layuiGridData = this.courseItemManagerService.searchItemsByKeyword(param);
        return new ResponseData(layuiGridData);
    }

    @RequiresPermissions("training.testquestions.edit")
    @PostMapping(value = "/questionsImport", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public ResponseData<String> questionsImport(@RequestPart("file") MultipartFile file) {
        logger.debug("{}-单选批量导入", info_prefix);
        // A fresh listener is built for each upload and given the question provider; EasyExcel
        // passes each parsed row to it.
        QuestionImportListener readListener = new QuestionImportListener(questionProviderService);
        try {
            // sheet() with no argument reads the first sheet, and headRowNumber(2) treats rows one
            // and two as headers, so ImportQuestionData mapping starts at row three; doRead is
            // synchronous.
            EasyExcel.read(file.getInputStream(), ImportQuestionData.class, readListener)
                    .sheet().headRowNumber(2).doRead();
        } catch (IOException e) {
            // Only IOException is caught here; it is logged and turned into a failure response.
            logger.error("IOException：", e);
            return ResponseData.fail("导入失败！");
        }
        // Returned only after doRead has finished processing the whole sheet.
        return new ResponseData("导入成功！");
    }
    @RequiresPermissions(value = {"training.testquestions.view"})
    @GetMapping("/getSpecialQuestionNum")
    public ResponseData<SpecialQuestionStatisticsVo> getSpecialQuestionNum(String code, Integer type) {
        // code and type reach the provider unchanged, with no session fields added.
        return new ResponseData(this.questionProviderService.getSpecialQuestionNum(code, type));
    }
}
