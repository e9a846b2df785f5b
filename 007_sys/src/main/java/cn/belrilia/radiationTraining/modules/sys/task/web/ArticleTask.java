package cn.belrilia.radiationTraining.modules.sys.task.web;

/**
 * @Description : 资讯
 */
public class ArticleTask{
}
