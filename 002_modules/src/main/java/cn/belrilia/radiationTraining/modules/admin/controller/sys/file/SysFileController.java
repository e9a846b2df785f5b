/*
 * Resolves stored file ids through a remote file provider. It returns either the access URL string
 * alone or a SysFileModel, and its routes sit under the /sys/company prefix.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys.file;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.web.core.ControllerSupport;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sys/company")
public class SysFileController extends ControllerSupport {

    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @RequestMapping("getOssUrl")
    @ResponseBody
    public ResponseData<String> getOssUrl(Long id) {
        String url = sysFileProvideService.getFileUrl(id);
        ResponseData<String> result = new ResponseData<>();
        result.setResult(url);
        return result;
    }

    /**
     * Returns the provider's file model for the id instead of only the URL string.
     */
    @RequestMapping("getOssUrlModel")
    @ResponseBody
    public ResponseData<SysFileModel> getOssUrlModel(Long id) {
        return new ResponseData<>(sysFileProvideService.getFileUrlModel(id));
    }
}
