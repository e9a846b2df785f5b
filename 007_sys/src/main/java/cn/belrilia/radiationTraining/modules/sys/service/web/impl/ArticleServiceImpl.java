/*
 * Manages articles for list, home-page and detail views, and handles their create, edit, pin,
 * publish/unpublish and delete. Reads go through the MyBatis-Plus base mapper. Image paths are
 * turned into URLs by the OSS client, and attached files are resolved by the file service. Results
 * shown to readers are kept in four Spring caches (list, home, grouped home, detail). The save,
 * pin and publish methods clear every entry of all four caches so readers see the change.
 */
package cn.belrilia.radiationTraining.modules.sys.service.web.impl;

import cn.belrilia.radiationTraining.core.framework.Constant;
import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.core.framework.model.LayuiGridData;
import cn.belrilia.framework.core.domain.ResponseStateEnum;
import cn.belrilia.radiationTraining.core.framework.utils.FieldCheckUtils;
import cn.belrilia.radiationTraining.modules.sys.converter.web.ArticleConverter;
import cn.belrilia.radiationTraining.modules.sys.dao.web.ArticleMapper;
import cn.belrilia.radiationTraining.modules.sys.entity.web.Article;
import cn.belrilia.radiationTraining.modules.sys.enums.web.ArticleStateEnum;
import cn.belrilia.radiationTraining.modules.sys.enums.web.ArticleTypeEnum;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.QueryArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleIsTopParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleParam;
import cn.belrilia.radiationTraining.modules.sys.param.web.article.SaveArticleUpOrDownParam;
import cn.belrilia.radiationTraining.modules.sys.service.sys.ISysFileService;
import cn.belrilia.radiationTraining.modules.sys.service.web.IArticleService;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleApiVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleListVo;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleTurnPage;
import cn.belrilia.radiationTraining.modules.sys.vo.web.vo.ArticleVo;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.smarthse.framework.exception.ServiceException;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.dubbo.config.annotation.Method;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * Exposed as a Dubbo service with per-method settings for the listed methods; the constructor
 * injects all three final collaborators.
 */
@AllArgsConstructor
@DubboService(methods = {
		@Method(name = "getArticleList"),
		@Method(name = "getTopArticleList"),
		@Method(name = "getHomeArticleList"),
		@Method(name = "getHomeArticleList2"),
		@Method(name = "getArticle"),
		@Method(name = "getArticleApi"),
		@Method(name = "saveArticle"),
		@Method(name = "saveIsTop"),
		@Method(name = "saveUpOrDown"),
		@Method(name = "del")
})
public class ArticleServiceImpl extends ServiceImpl<ArticleMapper, Article> implements IArticleService {

	// Maps entities and save parameters to and from the view objects returned by this service.
	private final ArticleConverter articleConverter;
	private final ISysFileService sysFileService;
	// Turns stored image paths into full URLs before they are returned.
	private final OssClientBean ossClientBean;

	// Cached only when queryBy is 1, with one cache entry per type, keyword, top and home flags,
	// page and limit.
	@Cacheable(value = "ARTICLE:LIST", key = "#param.type + ':' + #param.keyword + ':' + #param.isTop + ':' + #param.isHome + ':' + #param.page + ':' + #param.limit", condition = "#param.queryBy==1")
	@Override
	public LayuiGridData<ArticleListVo> getArticleList(QueryArticleParam param) {
		// PageHelper pages only the next query run on this thread, so it must come right before
		// the mapper call. The returned list is then a PageHelper Page, which the cast relies on.
		PageHelper.startPage(param.getPage(), param.getLimit());
		return new LayuiGridData<>((Page<ArticleListVo>) baseMapper.getArticleList(param), param);
	}

	/**
	 * 首页展示
	 */
	@Cacheable(value = "ARTICLE:HOME", key = "1")
	@Override
	public List<ArticleListVo> getHomeArticleList() {
		// The mapper may return null, so the URL rewrite is guarded. The rewritten list is what
		// gets cached, so cached entries already hold full URLs.
		List<ArticleListVo> list = baseMapper.getHomeArticleList();
		if (list != null) {
			//处理图片http
			list.forEach(record -> {
				record.setImageUrl(this.ossClientBean.getUrl(record.getImageUrl()));
			});
		}
		return list;
	}

	/**
	 * 首页展示（按类型分组）
	 */
	@Cacheable(value = "ARTICLE:HOMETWO", key = "1")
	@Override
	public Map<String, List<ArticleListVo>> getHomeArticleList2() {
		// Runs one query per article type and keys each list by its type value, so the map always
		// holds these three keys.
		List<ArticleListVo> list1 = baseMapper.getHomeArticleList2(ArticleTypeEnum.type_0101.getValue());
		List<ArticleListVo> list2 = baseMapper.getHomeArticleList2(ArticleTypeEnum.type_0102.getValue());
		List<ArticleListVo> list3 = baseMapper.getHomeArticleList2(ArticleTypeEnum.type_0103.getValue());

		Map<String, List<ArticleListVo>> map = new HashMap<>(3);

		map.put(ArticleTypeEnum.type_0101.getValue(), list1);
		map.put(ArticleTypeEnum.type_0102.getValue(), list2);
		map.put(ArticleTypeEnum.type_0103.getValue(), list3);
		return map;
	}

	// Not cached, so pinned articles are read fresh on every call.
	@Override
	public List<ArticleListVo> getTopArticleList() {
		return baseMapper.getTopArticleList();
	}

	@Override
	public ArticleVo getArticle(Long id) {
		// The converter is called even when no row exists. URL and file enrichment run only for a
		// found article.
		Article article = getById(id);
		ArticleVo articleVo = articleConverter.article2ArticleVo(article);
		if (article != null) {
			articleVo.setImageUrl(ossClientBean.getUrl(articleVo.getImageUrl()));
			//文件信息
			articleVo.setFiles(sysFileService.getFileVoByIds(article.getFiles()));
		}
		return articleVo;
	}

	/**
	 * 展示资讯详情
	 */
	@Cacheable(value = "ARTICLE:DETAIL", key = "#id")
	@Override
	public ArticleApiVo getArticleApi(Long id) {
		// A missing row and an article that is not published fail with different messages. Because
		// these throw, nothing is cached for that id.
		Article article = getById(id);
		if (article == null) {
			throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "该资讯已被删除！");
		}
		if (!ArticleStateEnum.UP.getValue().equals(article.getState())) {
			throw new ServiceException(ResponseStateEnum.fail_deal.getValue(), "该资讯已下架！");
		}
		// Neighbour links stay within the same article type and cover only published, valid rows;
		// see getLast and getNext.
		ArticleApiVo articleVo = articleConverter.article2ArticleApiVo(article);
		//文件信息
		articleVo.setFiles(sysFileService.getFileVoByIds(article.getFiles()));
		//上一条
		articleVo.setLast(getLast(id, article.getType()));
		//下一条
		articleVo.setNext(getNext(id, article.getType()));
		return articleVo;
	}

	/**
	 * 保存新闻资讯
	 *
	 * @param param 新闻资讯参数实体
	 */
	@CacheEvict(value = {
			"ARTICLE:HOME",
			"ARTICLE:HOMETWO",
			"ARTICLE:DETAIL",
			"ARTICLE:LIST"
	}, allEntries = true)
	@Transactional
	@Override
	public void saveArticle(SaveArticleParam param) {
		if (param == null) {
			throw new ServiceException("参数为空！");
		}

		Article article = articleConverter.saveArticleParam2Article(param);
		//如果状态是已上架，则赋值其他字段
		if (ArticleStateEnum.UP.getValue().equals(param.getState())) {
			// Release fields are filled only when saving straight into the published state, and
			// the release date is the server's current time.
			article.setReleaseBy(param.getReleaseBy());
			article.setReleaser(param.getReleaser());
			article.setReleaseDate(new Date());
		}

		// A null id means a new record, so the releasing user becomes both creator and updater.
		if (param.getId() == null) {
			//新增
			article.setUpdateBy(param.getReleaseBy());
			article.setCreateBy(param.getReleaseBy());
		} else {
			//编辑
			ArticleVo exists = getArticle(param.getId());
			// The current record is loaded to check its state. A published article is refused, so
			// it must first be taken down through saveUpOrDown before it can be edited.
			if (exists == null) {
				throw new ServiceException("该资讯不存在！");
			}
			//如果是已上架状态，则不可修改！
			if (ArticleStateEnum.UP.getValue().equals(exists.getState())) {
				throw new ServiceException("该资讯已上架，不能修改！");
			}
			article.setUpdateBy(param.getReleaseBy());
		}

		// Inserts when the id is null and updates otherwise, inside the surrounding transaction.
		saveOrUpdate(article);
	}

	// Pinning changes list and home ordering, so every entry in all four caches is cleared.
	@CacheEvict(value = {
			"ARTICLE:HOME",
			"ARTICLE:HOMETWO",
			"ARTICLE:DETAIL",
			"ARTICLE:LIST"
	}, allEntries = true)
	@Transactional
	@Override
	public void saveIsTop(SaveArticleIsTopParam param) {
		if (param == null) {
			throw new ServiceException("参数为空！");
		}

		Article article = getById(param.getId());
		if (article == null) {
			throw new ServiceException("查无该文章信息！");
		}
		// Only published articles may be pinned or unpinned.
		if (!article.getState().equals(ArticleStateEnum.UP.getValue())) {
			throw new ServiceException("上架状态的文章才能置顶！");
		}

		article.setUpdateBy(param.getLoginUserId());
		article.setIsTop(param.getIsTop());
		updateById(article);
	}

	@CacheEvict(value = {
			"ARTICLE:HOME",
			"ARTICLE:HOMETWO",
			"ARTICLE:DETAIL",
			"ARTICLE:LIST"
	}, allEntries = true)
	@Transactional
	@Override
	public void saveUpOrDown(SaveArticleUpOrDownParam param) {
		if (param == null || param.getIdList() == null) {
			throw new ServiceException("请至少选择一条数据！");
		}

		// Rejects the call when either the id list or the target state is empty.
		FieldCheckUtils.checkEmptyFields(param, new String[]{"idList", "state"});

		// Builds one bulk update for all selected ids. Fields left null in the record are by
		// default not written, so release fields change only when publishing.
		LambdaUpdateWrapper<Article> updateWrapper = Wrappers.lambdaUpdate();
		updateWrapper.in(Article::getId, param.getIdList());
		Article record = new Article();
		record.setState(param.getState());
		if (ArticleStateEnum.UP.getValue().equals(param.getState())) {
			record.setReleaseBy(param.getReleaseBy());
			record.setReleaser(param.getReleaser());
			record.setReleaseDate(new Date());
		}

		record.setUpdateBy(param.getReleaseBy());
		update(record, updateWrapper);
	}

	/**
	 * 删除数据
	 *
	 * @param idList 数据id集合
	 */
	@Transactional
	@Override
	public void del(List<Long> idList) {
		// Rejects both a null and an empty id list.
		if (CollectionUtils.isEmpty(idList)) {
			throw new ServiceException("请至少选择一条删除！");
		}


		// Only valid rows in draft or taken-down state are removed. Selected published rows are
		// skipped without error, so the call can remove fewer rows than were asked for.
		LambdaUpdateWrapper<Article> wrapper = new LambdaUpdateWrapper<Article>();
		wrapper.in(Article::getId, idList)
				//草稿或已下架状态
				.in(Article::getState, ArticleStateEnum.DRAFT.getValue(), ArticleStateEnum.DOWN.getValue())
				.eq(Article::getIsValid, Constant.YES);
		this.remove(wrapper);
	}

	@Override
	public void updateClick(Long id, int increaseClick) {
		// Adds increaseClick to the stored click count in a single mapper call.
		baseMapper.updateClick(id, increaseClick);
	}

	// Picks the nearest higher id of the same type that is published and valid. For example, with
	// ids 3, 5 and 8, id 5 yields 8. When no row matches, getOne returns null and that is what
	// gets converted.
	private ArticleTurnPage getLast(Long id, String articleType) {
		LambdaQueryWrapper<Article> queryWrapper = Wrappers.lambdaQuery();
		queryWrapper.eq(Article::getIsValid, Constant.TRUE)
				.eq(Article::getState, ArticleStateEnum.UP.getValue())
				.eq(Article::getType, articleType)
				.gt(Article::getId, id).orderByAsc(Article::getId).last("limit 1");
		return articleConverter.article2ArticleTurnPage(getOne(queryWrapper));
	}

	// Mirror of getLast, using the nearest lower id: with ids 3, 5 and 8, id 5 yields 3.
	private ArticleTurnPage getNext(Long id, String articleType) {
		LambdaQueryWrapper<Article> queryWrapper = Wrappers.lambdaQuery();
		queryWrapper.eq(Article::getIsValid, Constant.TRUE)
				.eq(Article::getState, ArticleStateEnum.UP.getValue())
				.eq(Article::getType, articleType)
				.lt(Article::getId, id).orderByDesc(Article::getId).last("limit 1");
		return articleConverter.article2ArticleTurnPage(getOne(queryWrapper));
	}
}
