package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.OccHazardsQueryParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysOccupationalHazardsProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.OccHazardsVo;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 危害因数 接口
 * </p>
 *
 */
@Api(tags = "公共模块-危害因数-数据查看")
@RestController
@RequestMapping(value = "/api/risk")
@ApiSupport(order = 2, author = "王明")
public class ApiSysOccHazardsController {

    @DubboReference
    private ISysOccupationalHazardsProviderService riskFactorProvider;

    /**
     * Both endpoints bind OccHazardsQueryParam from GET query parameters; the same object drives
     * the paged list and the tree.
     */
    @ApiOperation("危害因数-列表分页")
    @GetMapping("/query")
    public ResponseData<LayuiGridData<OccHazardsVo>> query(OccHazardsQueryParam param) {
        LayuiGridData<OccHazardsVo> query = riskFactorProvider.queryPage(param);
        // The two-argument constructor takes the message text and the page; being raw, it is not
        // type-checked against the declared return type.
        return new ResponseData("成功", query);
    }

    @ApiOperation("危害因数-树查询")
    @GetMapping(value = "/queryTree")
    public ResponseData<List<OccHazardsVo>> queryTree(OccHazardsQueryParam param) {
        // Same raw constructor as query, so the tree list's element type is not checked by the
        // compiler.
        return new ResponseData("成功", riskFactorProvider.queryTree(param));
    }

}
