package cn.belrilia.radiationTraining.modules.www.controller.api;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.utils.JwtUtil;
import cn.belrilia.radiationTraining.modules.sys.entity.sys.SysTestPressure1;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ITestProviderService;
import cn.belrilia.radiationTraining.modules.www.controller.ControllerSupport;

import com.github.xiaoymin.knife4j.annotations.ApiSupport;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 压力测试
 * <p>
 *
 */
@Api(tags = "工具-压力测试")
@RestController
@RequestMapping(value = "/sys/pressureTerst")
@ApiSupport(order = 2, author = "李华")
public class ApiPressureTestController extends ControllerSupport {
    // 只有这些测试用户生成的token才能调用本接口
    private static final Long[] TEST_USER_ID_ARR = {
            1531166360600543234L
    };

    @DubboReference
    ITestProviderService testProviderService;

    /**
     * Only the test accounts listed above may call this; any other caller gets a failure response
     * and the provider is never called.
     */
    @ApiOperation("压力测试接口")
    @PostMapping(value = "v1")
    public ResponseData<List<SysTestPressure1>> getTrainingList(HttpServletRequest request) {
        // The token is read from the header named by TOKEN_HEADER_NAME, and the user id is taken
        // from it.
        String token = request.getHeader(Constant.TOKEN_HEADER_NAME);
        Long uid = JwtUtil.getUserId(token);
        // contains() compares with equals, so the boxed Long ids match by value; a null user id is
        // not in the list and is rejected.
        if (!Arrays.asList(TEST_USER_ID_ARR).contains(uid)) {
            return ResponseData.fail("请用测试账号生成token压力测试！");
        }
        return ResponseData.success(testProviderService.testPressureV1());
    }
}
