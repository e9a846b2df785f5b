/*
 * Checks the anonymous /api endpoints, and every call here passes a null token. One test walks
 * feedback validation, area lookups, system parameters, file-URL errors, the key-guarded
 * maintenance calls and the score-search limit. The other seeds two app versions of a private
 * platform number through the Dubbo provider and checks what each version endpoint reports about
 * them.
 */
package cn.belrilia.radiationTraining.modules.wx;

import static cn.belrilia.radiationTraining.modules.wx.WxClient.failed;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.form;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.get;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.map;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.ok;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.post;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.postJson;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysAppVersionProviderService;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * The pages open to everyone (/api/**): ApiHealthController, ApiCompanyController,
 * ApiRadiationScoreSearchController, ApiSysController, ApiSysFileController,
 * ApiSysSettingController, ApiSysUserController, ApiTrainingController, AppVersionController and
 * AreaController.
 */
class PublicJobsTest {

    @Test
    void publicDataIsServedAndItsChecksHold() {
        ok(get("/api/health/beat", null));

        // Feedback without type is refused with the missing field named. The same content with
        // type and contactWay then succeeds.
        assertEquals("type不能为空！", failed(postJson("/api/company/feedback", null, map("content", "页面打不开", "cid", 1))));
        ok(postJson("/api/company/feedback", null, map("type", "1", "content", "页面打不开", "contactWay", "13800000000", "cid", 1)));

        JsonNode districts = ok(get("/api/area/getAreaList", null, "pid", 330100000000L));
        // The returned node is passed as the assertion message, so a failure shows the list that
        // came back.
        assertTrue(districts.findValuesAsText("name").contains("西湖区"), districts.toString());
        // The test expects the area with this id to report 杭州市 as its city name.
        assertEquals("杭州市", ok(get("/api/area/getArea", null, "id", 330106000000L)).path("cityName").asText());
        assertTrue(ok(get("/api/area/getAreaTreeList", null, "id", 330100000000L)).size() > 0);

        ok(get("/api/sysParam/getParamListData", null));
        ok(get("/api/sysSetting/getAppUrl", null));
        // For a missing fileId, the msg is read straight from the reply without going through
        // failed.
        assertEquals("文件id为空！", post("/api/sysFile/getFileUrl", null, form()).path("msg").asText());
        // unique() serves as a file id that no stored file has.
        assertEquals("没有该id的文件！", failed(post("/api/sysFile/getFileUrl", null, form("fileId", unique()))));

        // maintenance calls need their key
        assertEquals("失败", failed(get("/api/sysUser/manuallyGenUnitAccount", null, "key", "wrong")));
        // Both maintenance calls give the same generic failure text when the key is wrong.
        assertEquals("失败", failed(get("/api/training/manuallySyncTrainInfo", null, "tid", 1, "key", "wrong")));

        // the score search answers two identical searches from one address within five seconds
        WxClient.clientAddress = "10.201." + unique() % 250 + ".1";
        try {
            String keyword = "无此人" + unique();
            ok(get("/api/radiationScoreSearch/searchByUser", null, "keyword", keyword));
            // A company search with the same keyword comes between the user searches, and the
            // third user search is still the one refused.
            ok(get("/api/radiationScoreSearch/searchByCompany", null, "keyword", keyword));
            ok(get("/api/radiationScoreSearch/searchByUser", null, "keyword", keyword));
            // Counting from the first call, this is the third searchByUser with the same keyword,
            // and it is refused.
            assertEquals("请稍后再试！", failed(get("/api/radiationScoreSearch/searchByUser", null, "keyword", keyword)));
        } finally {
            WxClient.clientAddress = null;
        }
    }

    @Test
    void appVersionsAreCheckedAgainstTheNewest() {
        // a platform number of its own, so other data does not meet it
        int platform = 100 + (int) (unique() % 800);
        ISysAppVersionProviderService versions = TrainingData.service(ISysAppVersionProviderService.class);
        // Version 1.0.0 is saved with updateType 1 and 1.1.0 with updateType 2. The assertions
        // below expect only 1.0.0 to count as a forced update.
        versions.addOrUpVersion(version(platform, 1, 0, 0, 1));
        versions.addOrUpVersion(version(platform, 1, 1, 0, 2));

        assertEquals("1.1.0", ok(get("/api/app/newest", null, "type", platform)).path("version").asText());
        // Only 1.0.0 was saved with updateType 1, so it is what the forced endpoint returns even
        // though 1.1.0 is newer.
        assertEquals("1.0.0", ok(get("/api/app/newest/forced", null, "type", platform)).path("version").asText());
        assertEquals("1.0.0", ok(get("/api/app/current", null, "version", "1.0.0", "type", platform)).path("version").asText());
        assertEquals(2, ok(get("/api/app/search", null, "type", platform)).path("total").asInt());
        JsonNode check = ok(postJson("/api/app/check", null, map("version", "1.0.0", "type", platform)));
        // From 1.0.0 a newer version (1.1.0) exists, but no newer forced one does, so the flags
        // are 1 and 0.
        assertEquals(1, check.path("hasNewerVersion").asInt());
        assertEquals(0, check.path("hasNewerForcedVersion").asInt());
        // 0.9.0 was never saved for this platform, so the check rejects it as the current version.
        assertEquals("当前版本错误", failed(postJson("/api/app/check", null, map("version", "0.9.0", "type", platform))));
    }

    /**
     * Builds the version string from its three parts and also sets each part on its own. For
     * example, (p, 1, 1, 0, 2) gives "1.1.0" with X=1, Y=1, Z=0 and updateType 2.
     */
    private static SaveAppVersionParam version(int platform, int x, int y, int z, int updateType) {
        SaveAppVersionParam param = new SaveAppVersionParam();
        param.setVersion(x + "." + y + "." + z);
        param.setVersionX(x);
        param.setVersionY(y);
        param.setVersionZ(z);
        param.setType(platform);
        param.setContent("版本说明");
        param.setIfShow(1);
        param.setUpdateType(updateType);
        param.setUrl("http://127.0.0.1:8011/oss/app.apk");
        return param;
    }
}
