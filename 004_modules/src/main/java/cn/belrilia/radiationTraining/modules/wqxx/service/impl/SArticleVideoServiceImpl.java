/*
 * Handles article/video records for admin and mini-program callers. Admin add and edit take the
 * converter's entity, stamp release and audit fields from the logged-in user, and pass it through
 * dealXXS before saving, so content is stored HTML-escaped while the other text fields lose their
 * tags. Detail reads reverse the content escaping before returning. Batch delete records updateBy
 * and then removes the rows. Publish state changes are validated, and list queries are paged with
 * PageHelper, which must be started right before the mapper query it applies to.
 */
package cn.belrilia.radiationTraining.modules.wqxx.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.http.HtmlUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.radiationTraining.core.framework.utils.StringUtils;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.wqxx.converter.SArticleVideoConverter;
import cn.belrilia.radiationTraining.modules.wqxx.dao.SArticleVideoMapper;
import cn.belrilia.radiationTraining.modules.wqxx.entity.SArticleVideo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoListVo;
import cn.belrilia.radiationTraining.modules.wqxx.model.vo.articleVideo.ArticleVideoVo;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoBatchAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoEditAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.SArticle.SArticleVideoListAdminParam;
import cn.belrilia.radiationTraining.modules.wqxx.param.articleVideoStudy.ArticleListForUserSearchParam;
import cn.belrilia.radiationTraining.modules.wqxx.service.ISArticleVideoService;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;

import javax.smarthse.framework.exception.ServiceException;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 文章视频 业务层
 *
 */
@Service
@Transactional(readOnly = true)
public class SArticleVideoServiceImpl extends ServiceImpl<SArticleVideoMapper, SArticleVideo> implements ISArticleVideoService {

    /**
     * Turns edit params into entities for add and edit; it is injected as optional, so both
     * methods rely on a bean being present at runtime.
     */
    @Autowired(required = false)
    private SArticleVideoConverter articleVideoConverter;

    @Autowired
    private OssClientBean ossClientBean;

    /**
     * Remote file service, used only by getDetailForAdmin to turn stored file ids into URLs.
     */
    @DubboReference
    private ISysFileProvideService sysFileProvideService;

    @Override
    @Transactional
    public SArticleVideo addForAdmin(SArticleVideoEditAdminParam param) {
        // Release date, releaser and audit ids come from the current time and the login user, not
        // from client input.
        SArticleVideo sArticleVideo = articleVideoConverter.editParam2Entity(param);
        sArticleVideo.setReleaseDate(new Date());
        sArticleVideo.setReleaser(param.getLoginUsername());
        sArticleVideo.setReleaseBy(param.getLoginUserId());
        sArticleVideo.setCreateBy(param.getLoginUserId());
        sArticleVideo.setUpdateBy(param.getLoginUserId());
        // Sanitizing runs after setReleaser so the login username is tag-stripped as well.
        dealXXS(sArticleVideo);

        this.save(sArticleVideo);
        return sArticleVideo;
    }

    @Override
    @Transactional
    public SArticleVideo editForAdmin(SArticleVideoEditAdminParam param) {
        if (param.getId() == null) {
            throw new ServiceException("id不能为空");
        }
        SArticleVideo sArticleVideo = articleVideoConverter.editParam2Entity(param);
        sArticleVideo.setReleaseDate(new Date());
        sArticleVideo.setReleaser(param.getLoginUsername());
        sArticleVideo.setReleaseBy(param.getLoginUserId());
        // Nulling createBy means updateById leaves the stored creator unchanged, since under
        // MyBatis-Plus's default not-null strategy null fields are left out of the UPDATE.
        sArticleVideo.setCreateBy(null);
        sArticleVideo.setUpdateBy(param.getLoginUserId());
        dealXXS(sArticleVideo);

        this.updateById(sArticleVideo);
        return sArticleVideo;
    }

    /**
     * Content is escaped, which is reversible, so detail reads can restore its markup with
     * unescape. The other fields have their tags removed, which cannot be undone.
     */
    private static void dealXXS(SArticleVideo sArticleVideo) {
        sArticleVideo.setContent(HtmlUtil.escape(sArticleVideo.getContent()));
        sArticleVideo.setTitle(HtmlUtil.removeHtmlTag(sArticleVideo.getTitle()));
        sArticleVideo.setType(HtmlUtil.removeHtmlTag(sArticleVideo.getType()));
        sArticleVideo.setItype(HtmlUtil.removeHtmlTag(sArticleVideo.getItype()));
        sArticleVideo.setScreenshotIds(HtmlUtil.removeHtmlTag(sArticleVideo.getScreenshotIds()));
        sArticleVideo.setFileIds(HtmlUtil.removeHtmlTag(sArticleVideo.getFileIds()));
        sArticleVideo.setAuthor(HtmlUtil.removeHtmlTag(sArticleVideo.getAuthor()));
        sArticleVideo.setReleaser(HtmlUtil.removeHtmlTag(sArticleVideo.getReleaser()));
    }

    @Override
    @Transactional
    public void delBatchForAdmin(SArticleVideoBatchAdminParam param) {
        if (CollectionUtil.isEmpty(param.getIdList())) {
            throw new ServiceException("id不能为空");
        }
        // Records the deleting user on the rows before removeByIds runs in the same transaction,
        // so the audit field is set on every targeted id.
        UpdateWrapper<SArticleVideo> wrapper = new UpdateWrapper<>();
        wrapper.lambda().set(SArticleVideo::getUpdateBy, param.getLoginUserId())
                .in(SArticleVideo::getId, param.getIdList());
        this.update(wrapper);

        this.removeByIds(param.getIdList());
    }

    @Override
    @Transactional
    public void upOrDownBatchForAdmin(SArticleVideoBatchAdminParam param) {
        if (CollectionUtil.isEmpty(param.getIdList())) {
            throw new ServiceException("id不能为空");
        }
        // Only 1 and 2 are accepted: optType 1 sets state 1 and optType 2 sets state 2; null, 0 or
        // 3 throws.
        if (param.getOptType() == null || (param.getOptType() != 1 && param.getOptType() != 2)) {
            throw new ServiceException("操作类型错误");
        }
        Integer state = param.getOptType() == 1 ? 1 : 2;
        UpdateWrapper<SArticleVideo> wrapper = new UpdateWrapper<>();
        wrapper.lambda().set(SArticleVideo::getUpdateBy, param.getLoginUserId())
                .set(SArticleVideo::getState, state)
                .in(SArticleVideo::getId, param.getIdList());
        this.update(wrapper);
    }

    @Override
    public LayuiGridData<ArticleVideoVo> listForAdmin(SArticleVideoListAdminParam param) {
        // startPage binds to the next query on this thread, and that is what makes the result
        // castable to Page with its totals.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<ArticleVideoVo> voPage = (Page<ArticleVideoVo>) baseMapper.listForAdmin(param);
        return new LayuiGridData<>(voPage, param);
    }

    @Override
    public ArticleVideoVo getDetailForAdmin(Long id) {
        ArticleVideoVo detailForAdmin = baseMapper.getDetailForAdmin(id);

        if (detailForAdmin != null) {
            // Each id field is read as a single numeric file id: "42" becomes Long.valueOf 42 and
            // then getFileUrl(42). Text that is not a number would raise NumberFormatException.
            if (!StringUtils.isEmpty(detailForAdmin.getScreenshotIds())) {
                detailForAdmin.setScreenshotUrl(sysFileProvideService.getFileUrl(Long.valueOf(detailForAdmin.getScreenshotIds())));
            }
            if (!StringUtils.isEmpty(detailForAdmin.getFileIds())) {
                detailForAdmin.setFileUrl(sysFileProvideService.getFileUrl(Long.valueOf(detailForAdmin.getFileIds())));
            }
            // Reverses the escaping from dealXXS so the admin editor receives the original markup.
            detailForAdmin.setContent(HtmlUtil.unescape(detailForAdmin.getContent()));
        }
        return detailForAdmin;
    }

    /**
     * 小程序
     */
    @Override
    public LayuiGridData<ArticleVideoListVo> listArticleVideoPageForUser(ArticleListForUserSearchParam param) {
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<ArticleVideoListVo> voPage = (Page<ArticleVideoListVo>) baseMapper.selectBatchArticleForUser(param);
        return new LayuiGridData<>(voPage, param);
    }

    @Override
    public ArticleVideoVo getArticleVideoDetailForUser(ArticleListForUserSearchParam param) {
        // Passes the current time to the mapper with the item and user ids. If no row comes back,
        // it returns null instead of throwing.
        ArticleVideoVo articleVideoVo = baseMapper.getDetailForWxUser(param.getId(), param.getUid(), new Date());
        if (articleVideoVo != null) {
            articleVideoVo.setContent(HtmlUtil.unescape(articleVideoVo.getContent()));
        }
        return articleVideoVo;
    }
}
