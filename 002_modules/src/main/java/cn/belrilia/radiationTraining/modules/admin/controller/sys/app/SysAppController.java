/*
 * Exposes admin HTTP endpoints for creating, updating and deleting app version records. Each
 * endpoint passes its input straight to a remote Dubbo version provider. It returns a bare success
 * response once that call returns without throwing.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.app;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysAppVersionProviderService;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sys/app")
public class SysAppController extends ControllerSupport {

    /**
     * Remote Dubbo proxy; all version persistence happens in the provider, so this controller
     * keeps no state of its own.
     */
    @DubboReference
    private ISysAppVersionProviderService sysAppVersionProviderService;

    /**
     * Takes the version as a JSON body and hands it to the provider unchanged; the provider
     * decides between insert and update. It needs the same app edit permission as delete.
     */
    @PostMapping("edit")
    @ResponseBody
    @RequiresPermissions("training.sys.app.edit")
    public ResponseData addOrUpVersion(@RequestBody SaveAppVersionParam saveAppVersionModal){
        sysAppVersionProviderService.addOrUpVersion(saveAppVersionModal);
        return ResponseData.success();
    }

    @PostMapping("delete")
    @ResponseBody
    @RequiresPermissions("training.sys.app.edit")
    public ResponseData deleteVersion(IdParam idParam){
        sysAppVersionProviderService.deleteVersion(idParam.getId());
        return ResponseData.success();
    }
}
