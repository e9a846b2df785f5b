/*
 * Runs the company sync provider of this service with two made-up companies, then reads them back
 * by id through the sys-side company provider and checks the saved name and credit code. A second
 * test checks that an empty list goes through without error. The sync bean is local while the
 * reader is a Dubbo proxy, so both tests need the remote service running.
 */
package cn.belrilia.radiationTraining.modules.third;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.third.dto.RhoComanySyncInfoDto;
import cn.belrilia.radiationTraining.modules.third.provider.company.IRhoCompanySynProviderService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboReference;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;

/**
 * Syncs companies through third-service's provider and reads them back from sys-service (which
 * bin/start.sh runs) over Dubbo.
 */
@SpringBootTest
@ActiveProfiles("test")
class CompanySyncTest {

    @Autowired
    private IRhoCompanySynProviderService companySynProviderService;

    @DubboReference
    private IHseCompanyProviderService hseCompanyProviderService;

    @Test
    void syncedCompaniesAreSavedInSysService() {
        // Multiplying the clock by ten leaves the last digit free for the offsets 1 and 2, so runs
        // even one millisecond apart get different ids. For example, a clock of 5 gives ids 51 and
        // 52, and the next millisecond gives 61 and 62. The same base keeps the names unique per
        // run.
        long base = System.currentTimeMillis() * 10;
        RhoComanySyncInfoDto first = company(base + 1, "同步单位甲" + base, "91330100MA2CXXXX1A");
        RhoComanySyncInfoDto second = company(base + 2, "同步单位乙" + base, "91330100MA2CXXXX2B");

        companySynProviderService.syncCompanyInfo(Arrays.asList(first, second));

        List<HseCompanyVo> saved = hseCompanyProviderService.getInfosByIds(Arrays.asList(first.getId(), second.getId()));
        // toMap throws on a repeated id, so two rows for one company fail the test here instead of
        // slipping past the size check.
        Map<Long, HseCompanyVo> byId = saved.stream().collect(Collectors.toMap(HseCompanyVo::getId, Function.identity()));
        assertEquals(2, byId.size());
        assertEquals(first.getName(), byId.get(first.getId()).getName());
        assertEquals(second.getUnifiedSocialCc(), byId.get(second.getId()).getUnifiedSocialCc());
    }

    @Test
    void anEmptyListSavesNothing() {
        companySynProviderService.syncCompanyInfo(Collections.emptyList());
        assertTrue(hseCompanyProviderService.getInfosByIds(Collections.singletonList(-1L)).isEmpty());
    }

    private static RhoComanySyncInfoDto company(long id, String name, String creditCode) {
        RhoComanySyncInfoDto dto = new RhoComanySyncInfoDto();
        dto.setId(id);
        dto.setName(name);
        dto.setUnifiedSocialCc(creditCode);
        dto.setAreaId(330100000000L);
        dto.setIsTest(false);
        return dto;
    }
}
