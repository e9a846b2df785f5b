/*
 * Serves company lookups under /company for the user-facing side. Each handler passes its request
 * straight to a remote Dubbo provider and wraps the result in ResponseData.success. Keyword search
 * for selection lists and paged keyword-and-area search go through ICompanyProviderService, while
 * reading one company by id goes through IHseCompanyProviderService. The class keeps no state
 * beyond the two injected references.
 */
package cn.belrilia.radiationTraining.modules.wx.controller.company;

import cn.belrilia.framework.core.domain.ResponseData;
import cn.belrilia.radiationTraining.core.framework.model.IdParam;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SearchCompanyPageParam;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.ICompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.CompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.info.SearchCompanyVo;

import java.util.List;

import lombok.NoArgsConstructor;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/company")
@NoArgsConstructor
public class UserCompanyController {

    /**
     * Remote proxy shared by both search endpoints that query by keyword.
     */
    @DubboReference
    private ICompanyProviderService companyProviderService;

    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    /**
     * Keyword is optional, so an absent keyword reaches the provider as null; ifIncludeSelected
     * falls back to 0 when the parameter is missing.
     */
    @GetMapping("/serach")
    public ResponseData<List<SearchCompanyVo>> search(@RequestParam(value = "keyword",required = false) String keyword,
                                                      @RequestParam(value = "ifIncludeSelected",required = true,defaultValue = "0") Integer ifIncludeSelected) {
        return ResponseData.success( companyProviderService.searchCompanyByKeywordForSelect(keyword,ifIncludeSelected));
    }


    @GetMapping("/serachPage")
    public ResponseData<LayuiGridData<SearchCompanyVo>> search(SearchCompanyPageParam param) {
        return ResponseData.success(companyProviderService.searchCompanyPageByKeywordAndArea(param));
    }

    /**
     * All three handlers are Java overloads named search, and Spring tells them apart only by
     * their paths. This one binds the id from the query string and reads from the HSE provider
     * rather than the company provider used above.
     */
    @GetMapping("/getCompany")
    public ResponseData<CompanyVo> search(IdParam param) {
        return ResponseData.success(hseCompanyProviderService.getOldStructureVoById(param.getId()));
    }
}
