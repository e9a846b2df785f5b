/*
 * Returns attachment records for the current page by passing the query model, the request's server
 * host name and the session user's system-wide codes to a remote file provider. Any failure is
 * re-thrown as a ServiceException.
 */
package cn.belrilia.radiationTraining.modules.admin.controller.sys;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileModel;
import cn.belrilia.modules.datacentre.model.system.SysOperationFileVo;
import cn.belrilia.modules.datacentre.provider.system.ISysOperationFileProvideService;
import cn.belrilia.radiationTraining.modules.admin.bootstrap.security.service.ShiroUtil;

import javax.servlet.http.HttpServletRequest;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 附件管理
 */
@RestController
@RequestMapping(value = "/sys/operation/file")
public class SysOperationFileController {
    /**
     * Binds to the provider registered under the "public_nacos" registry at version 1.0.0, not the
     * default registry.
     */
    @DubboReference(registry = "public_nacos", version = "1.0.0")
    private ISysOperationFileProvideService sysOperationFileProvideService;

    /**
     * 附件管理
     */
    @GetMapping("/getFilesByUrlAndType")
    public ResponseData<SysOperationFileVo> getFilesByUrlAndType(SysOperationFileModel model, HttpServletRequest request) {
        try {
            // The host name the request was addressed to is carried in remarks, so the provider
            // can tell which site asked.
            model.setRemarks(request.getServerName());
            Set<Integer> loginUserSystemWideList = ShiroUtil.getLoginUserSystemWideList();
            // Joins the codes with commas, so a set {1, 3} becomes "1,3"; the order follows the
            // set's iteration order.
            String permissions = loginUserSystemWideList.stream().map(Objects::toString).collect(Collectors.joining(","));
            model.setPermissions(permissions);
            SysOperationFileVo filesByUrlAndType = sysOperationFileProvideService.getFilesByUrlAndType(model);
            return ResponseData.success(filesByUrlAndType);
        } catch (Exception e) {
            // Any exception, including one from the provider, is re-thrown as a ServiceException
            // that carries only the original message.
            throw new ServiceException(e.getMessage());
        }
    }
}
