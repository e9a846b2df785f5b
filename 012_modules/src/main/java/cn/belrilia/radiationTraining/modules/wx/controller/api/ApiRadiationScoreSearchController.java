/*
 * Two public score-lookup endpoints under /api/radiationScoreSearch, one by user and one by
 * company. Each binds paging and keyword fields from the query into a PageParam and returns a grid
 * page of score results from the training provider.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.api;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.model.PageParam;
import cn.belrilia.radiationTraining.modules.training.provider.training.ITrainingProviderService;
import cn.belrilia.radiationTraining.modules.training.vo.training.ApiScoreSearchVo;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/radiationScoreSearch")
@RequiredArgsConstructor
public class ApiRadiationScoreSearchController {

    @DubboReference
    private ITrainingProviderService trainingProviderService;

    /**
     * Rate limited to two calls per five seconds. Calls over the limit get a message asking the
     * user to try again later.
     */
    @RequestLimit(second = 5, maxCount = 2, msg = "请稍后再试！")
    @GetMapping("/searchByUser")
    public ResponseData<LayuiGridData<ApiScoreSearchVo>> searchByUser(PageParam param) {
        // The keyword is copied into keywordEn before the query, so the provider receives the same
        // text in both fields. The company search below does the same.
        param.setKeywordEn(param.getKeyword());
        return ResponseData.success(this.trainingProviderService.searchScoreByUserForApi(param));
    }

    @RequestLimit(second = 5, maxCount = 2, msg = "请稍后再试！")
    @GetMapping("/searchByCompany")
    public ResponseData<LayuiGridData<ApiScoreSearchVo>> searchByCompany(PageParam param) {
        param.setKeywordEn(param.getKeyword());
        return ResponseData.success(this.trainingProviderService.searchScoreByCompanyForApi(param));
    }
}
