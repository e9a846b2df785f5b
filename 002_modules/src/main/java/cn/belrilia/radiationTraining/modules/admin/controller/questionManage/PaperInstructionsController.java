/*
 * Reads and saves exam-paper instructions for the admin side through a remote Dubbo provider. Each
 * call sends the logged-in Shiro user's id along with the data. Reading needs the view permission
 * and saving needs the edit permission.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.questionManage;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;
import cn.belrilia.radiationTraining.modules.question.entity.PaperInstructions;
import cn.belrilia.radiationTraining.modules.question.provider.IPaperInstructionsProviderService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Description:试卷指导
 */
@RestController
@RequestMapping("/paperInstructions")
public class PaperInstructionsController extends ControllerSupport {

    @DubboReference
    private IPaperInstructionsProviderService paperInstructionsProviderService;

    @RequiresPermissions("training.examnotice.view")
    @GetMapping("getInstruction")
    public ResponseData<PaperInstructions> getAbout(Integer type) {
        // A missing type falls back to 0, so a request without the parameter fetches the type-0
        // instructions.
        if (type == null) {
            type = 0;
        }

        // Wraps the provider result with the ResponseData constructor rather than success(). The
        // login user id is sent along with the type.
        return new ResponseData<>(paperInstructionsProviderService.getPaperInstructions(type, ShiroUtil.getLoginUserId()));
    }

    @RequiresPermissions("training.examnotice.edit")
    @PostMapping("saveInstruction")
    public ResponseData<String> saveAbout(@RequestBody PaperInstructions param) {
        //校验必要参数
        FieldCheckUtils.checkEmptyFields(param, new String[] {"id", "type", "content" });

        // Runs after id, type and content have been checked. updateBy is then set from the
        // session, replacing any value the client sent.
        param.setUpdateBy(ShiroUtil.getLoginUserId());
        paperInstructionsProviderService.savePaperInstructions(param);

        return ResponseData.success("保存成功！");
    }


}
