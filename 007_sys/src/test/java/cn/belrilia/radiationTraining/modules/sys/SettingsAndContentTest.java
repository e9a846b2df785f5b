/*
 * Exercises the sys content providers, one area per test: settings with their cache, numbered
 * dictionary entries, areas, articles and their publish state, user messages, feedback escaping,
 * and app version checks. Each test builds its names, user ids or app types from unique(), the
 * clock or a random number. It therefore only sees rows it created, even in a database reused
 * across runs.
 */
package cn.belrilia.radiationTraining.modules.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.MsgDto;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.entity.SysArea;
import cn.belrilia.radiationTraining.modules.sys.enums.sys.MsgTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.web.ArticleStateEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.web.ArticleTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.sys.CheckAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.MsgQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.ParamQueryParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.QueryFeedBackParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveAppVersionParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveFeedbackParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysParam;
import cn.belrilia.radiationTraining.modules.sys.param.sys.SaveSysSettingParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.QueryArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleParam;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IMsgProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysAppVersionProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFeedbackProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysParamProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysSettingProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.web.IArticleProviderService;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysAreaService;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.CheckAppVersionVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.MsgVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFeedBackVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleListVo;

import java.util.Random;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Settings, dictionaries, areas, articles, messages, feedback and app versions through their providers.
 */
class SettingsAndContentTest extends SysServiceTestSupport {

    /**
     * All providers and the area service here are local beans of the one shared context.
     */
    @Autowired
    private ISysSettingProviderService settingProviderService;

    @Autowired
    private ISysParamProviderService paramProviderService;

    @Autowired
    private IAreaProviderService areaProviderService;

    @Autowired
    private ISysAreaService sysAreaService;

    @Autowired
    private IArticleProviderService articleProviderService;

    @Autowired
    private IMsgProviderService msgProviderService;

    @Autowired
    private ISysFeedbackProviderService feedbackProviderService;

    @Autowired
    private ISysAppVersionProviderService appVersionProviderService;

    @Test
    void settingIsSavedAndRead() {
        String code = "test-" + unique();
        SaveSysSettingParam param = new SaveSysSettingParam();
        param.setCode(code);
        param.setName("测试参数");
        param.setValue("v1");
        settingProviderService.saveSetting(param);
        // Reading straight after the first save must return v1.
        assertEquals("v1", settingProviderService.getSetting(code).getValue());

        // Saving evicts the cached value, so the new value is read.
        param.setId(settingProviderService.getSettingFromDB(code).getId());
        // Setting the id found in the database makes the second save an update of the same row
        // instead of a new insert.
        param.setValue("v2");
        settingProviderService.saveSetting(param);
        // This reads v2, which passes only if the save did not leave the cached v1 in place.
        assertEquals("v2", settingProviderService.getSetting(code).getValue());

        // A new param with the same code and no id is a second insert and is refused as existing.
        SaveSysSettingParam duplicate = new SaveSysSettingParam();
        duplicate.setCode(code);
        assertFailsWith("已存在", () -> settingProviderService.saveSetting(duplicate));
    }

    @Test
    void dictionaryEntryGetsTheNextCode() {
        // The name is unique, so the keyword query below finds exactly this one entry.
        String name = "字典" + unique();
        SaveSysParam param = new SaveSysParam();
        param.setName(name);
        paramProviderService.saveParam(param);
        ParamQueryParam query = new ParamQueryParam();
        query.setKeyword(name);
        assertEquals(1, paramProviderService.getParamList(query).size());
        // The code is assigned by the service and is not set in the param.
        String code = paramProviderService.getParamList(query).get(0).getCode();
        // The assigned code must be the string form of the entry's own id; for example, id 57
        // gives code "57".
        assertEquals(code, String.valueOf(paramProviderService.getByCode(code).getId()));
        // Saving the same name again, still without an id, is refused.
        assertFailsWith("已存在", () -> paramProviderService.saveParam(param));
    }

    @Test
    void areaIsReadAsSysAreaDto() {
        // The area is saved with level 3, parent 0 and province and city ids, and the DTO read
        // back must carry the city name and level.
        SysArea area = new SysArea().setName("测试区").setLevel(3).setPid(0L).setProvinceId(330000L)
                .setProvinceName("浙江省").setCityId(330100L).setCityName("杭州市");
        sysAreaService.save(area);
        SysAreaDto dto = areaProviderService.getAreaById(area.getId());
        assertEquals("杭州市", dto.getCityName());
        assertEquals(3, dto.getLevel());
        // getAreaList(0L) must include the new area, which was saved with pid 0.
        assertTrue(areaProviderService.getAreaList(0L).stream().anyMatch(a -> a.getId().equals(area.getId())));
    }

    @Test
    void publishedArticleIsListedAndShown() {
        // The unique title makes the keyword search find just this article.
        String title = "资讯" + unique();
        SaveArticleParam param = new SaveArticleParam();
        param.setType(ArticleTypeEnum.type_0102.getValue());
        param.setTitle(title);
        param.setContent("<p>正文</p>");
        param.setState(ArticleStateEnum.UP.getValue());
        param.setReleaseBy(1L);
        param.setReleaser("管理员");
        articleProviderService.saveArticle(param);

        QueryArticleParam query = new QueryArticleParam();
        query.setKeyword(title);
        query.setQueryBy(0);
        LayuiGridData<ArticleListVo> page = articleProviderService.getArticleList(query);
        // There is one hit, and its id then fetches the content unchanged.
        assertEquals(1, page.getTotal());
        Long id = page.getData().get(0).getId();
        assertEquals("<p>正文</p>", articleProviderService.getArticleApi(id).getContent());

        // A published article is not edited; a draft is not shown; a missing one is reported.
        param.setId(id);
        // Saving with the id of the up-state article is an edit and is refused as already
        // published.
        assertFailsWith("已上架", () -> articleProviderService.saveArticle(param));
        SaveArticleParam draft = new SaveArticleParam();
        draft.setTitle("草稿" + unique());
        draft.setType(ArticleTypeEnum.type_0102.getValue());
        draft.setState(ArticleStateEnum.DRAFT.getValue());
        // The draft is saved with no content, no release fields and no id.
        articleProviderService.saveArticle(draft);
        query.setKeyword(draft.getTitle());
        // The same list query with the draft's title gives the draft's id.
        Long draftId = articleProviderService.getArticleList(query).getData().get(0).getId();
        // getArticleApi refuses the draft as taken down. Below, it refuses id -1 as deleted.
        assertFailsWith("已下架", () -> articleProviderService.getArticleApi(draftId));
        assertFailsWith("已被删除", () -> articleProviderService.getArticleApi(-1L));
    }

    @Test
    void messagesArePushedReadAndCounted() {
        // A fresh user id makes the counts below cover exactly the two messages pushed here.
        long userId = System.nanoTime();
        msgProviderService.pushMsg(new MsgDto(userId, MsgTypeEnum.sys.getValue(), "系统消息"));
        msgProviderService.pushMsg(new MsgDto(userId, MsgTypeEnum.sys.getValue(), "第二条"));
        MsgQueryParam query = new MsgQueryParam();
        query.setUserId(userId);
        LayuiGridData<MsgVo> page = msgProviderService.getMsgList(query);
        assertEquals(2, page.getTotal());
        // Both pushed messages start unread.
        assertEquals(2, msgProviderService.getUnreadMsgNum(userId));

        // Called with null and the user id, after which the unread count is 0 while the total
        // stays 2. The messages are therefore marked read rather than removed.
        msgProviderService.readMsg(null, userId);
        assertEquals(0, msgProviderService.getUnReadNum(userId));
        assertEquals(2, msgProviderService.getMsgCount(userId).getTotal());
        // A query without a user id is refused.
        assertFailsWith("缺少userId", () -> msgProviderService.getMsgList(new MsgQueryParam()));
    }

    @Test
    void feedbackIsStoredEscaped() {
        // The clock gives a cid, so the list query returns only this feedback.
        long cid = System.nanoTime();
        SaveFeedbackParam param = new SaveFeedbackParam();
        param.setCid(cid);
        param.setType("1");
        param.setContactWay("13900000000");
        param.setContent(" <b>建议</b> ");
        param.setLoginUserId(1L);
        feedbackProviderService.feedback(param);
        QueryFeedBackParam query = new QueryFeedBackParam();
        query.setCid(cid);
        SysFeedBackVo saved = feedbackProviderService.getFeedBackList(query).getData().get(0);
        // " <b>建议</b> " comes back trimmed and with < and > turned into entities:
        // "&lt;b&gt;建议&lt;/b&gt;".
        assertEquals("&lt;b&gt;建议&lt;/b&gt;", saved.getContent());

        // Null content is refused.
        param.setContent(null);
        assertFailsWith("不能为空", () -> feedbackProviderService.feedback(param));
    }

    @Test
    void olderAppVersionIsToldOfNewerForcedOne() {
        // nextInt gives 0 to 999,999, so the type lies between 100 and 1,000,099, apart from other
        // apps' types and earlier runs.
        int type = 100 + new Random().nextInt(1_000_000);
        // 1.0.0 is stored with update type 0 and 1.1.0 with update type 1; the check below expects
        // the latter to count as forced.
        appVersionProviderService.addOrUpVersion(version(type, 1, 0, 0, 0));
        appVersionProviderService.addOrUpVersion(version(type, 1, 1, 0, 1));
        CheckAppVersionParam check = new CheckAppVersionParam();
        check.setType(type);
        check.setVersion("1.0.0");
        // A client on 1.0.0 must see both a newer version and a newer forced version.
        CheckAppVersionVo result = appVersionProviderService.checkUserAppVersion(check);
        assertEquals(1, result.getHasNewerVersion());
        assertEquals(1, result.getHasNewerForcedVersion());
        // Adding 1.0.0 again for the same type conflicts with the stored version.
        assertFailsWith("版本号冲突", () -> appVersionProviderService.addOrUpVersion(version(type, 1, 0, 0, 0)));
    }

    /**
     * Builds a version param whose text and x/y/z parts agree. For example, (type, 1, 1, 0, 1)
     * gives "1.1.0", update type 1 and url "app-110.apk".
     */
    private static SaveAppVersionParam version(int type, int x, int y, int z, int updateType) {
        SaveAppVersionParam param = new SaveAppVersionParam();
        param.setType(type);
        param.setVersion(x + "." + y + "." + z);
        param.setVersionX(x);
        param.setVersionY(y);
        param.setVersionZ(z);
        param.setUpdateType(updateType);
        param.setUrl("app-" + x + y + z + ".apk");
        return param;
    }
}
