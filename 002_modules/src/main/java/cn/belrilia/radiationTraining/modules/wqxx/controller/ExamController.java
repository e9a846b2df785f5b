/*
 * Admin REST endpoints under /s/exam add, edit, batch-delete, batch up/down, list and show exam
 * entries. Every handler logs its input, hands the parameter unchanged to the remote
 * ISExamProviderService and wraps the result in ResponseData. Access rests on Shiro permissions
 * alone: edit for writes, view for reads, with no extra account check.
 */
package cn.belrilia.radiationTraining.modules.wqxx.controller;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.exam.ExamVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SExam.SExamListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.provider.ISExamProviderService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/s/exam")
public class ExamController extends ControllerSupport {

    /**
     * Tag put in front of each debug line from this controller.
     */
    private final String info_prefix = "[答题管理]";
    
    /**
     * Dubbo remote proxy that does all the work; a failure there propagates out of the handler
     * instead of becoming a fail response.
     */
    @DubboReference
    private ISExamProviderService examProviderService;

    /**
     * Only the Shiro permission guards writes here; there is no username check like the one in the
     * article video controller.
     */
    @RequiresPermissions(value = "training.knowledge.answerquestions.edit")
    @PostMapping("add")
    public ResponseData addForAdmin(@RequestBody SExamEditAdminParam param) {
        logger.debug("{}-答题添加：param-{}", info_prefix, param);

        // The result is ignored, so success means only that the call returned without throwing.
        examProviderService.addForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.answerquestions.edit")
    @PostMapping("edit")
    public ResponseData editForAdmin(@RequestBody SExamEditAdminParam param) {
        logger.debug("{}-答题编辑：param-{}", info_prefix, param);

        examProviderService.editForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.answerquestions.edit")
    @PostMapping("del/batch")
    public ResponseData delBatchForAdmin(@RequestBody SExamBatchAdminParam param) {
        logger.debug("{}-答题批量删除：param-{}", info_prefix, param);

        examProviderService.delBatchForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.answerquestions.edit")
    @PostMapping("upOrDow/batch")
    public ResponseData upOrDownBatchForAdmin(@RequestBody SExamBatchAdminParam param) {
        logger.debug("{}-答题批量上下架：param-{}", info_prefix, param);

        // The provider decides from the parameter whether entries go up or down.
        examProviderService.upOrDownBatchForAdmin(param);

        return ResponseData.success("成功");
    }

    @RequiresPermissions(value = "training.knowledge.answerquestions.view")
    @GetMapping("list")
    public ResponseData<LayuiGridData<ExamVo>> listForAdmin(SExamListAdminParam param) {
        logger.debug("{}-答题列表：param-{}", info_prefix, param);

        return ResponseData.success(examProviderService.listForAdmin(param));
    }

    @RequiresPermissions(value = "training.knowledge.answerquestions.view")
    @GetMapping("detail")
    public ResponseData<ExamVo> getDetailForAdmin(Long id) {
        logger.debug("{}-答题详情：param-{}", info_prefix, id);

        return ResponseData.success(examProviderService.getDetailForAdmin(id));
    }

}
