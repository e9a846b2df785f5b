/*
 * Runs one staff member through workplace learning on the running wx-web: choosing a company, a
 * special exam, a challenge exam and reading an article, then checks the points those actions add
 * up to for the day. TrainingData creates the company, the special exam and the article first, and
 * WxClient sends the calls and unwraps replies. The order matters, since the day's point total at
 * the end counts every earlier action of this fresh user.
 */
package cn.belrilia.radiationTraining.modules.wx;

import static cn.belrilia.radiationTraining.modules.wx.WxClient.failed;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.form;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.get;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.map;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newPhone;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.newUser;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.ok;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.post;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.postJson;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.refused;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.token;
import static cn.belrilia.radiationTraining.modules.wx.WxClient.unique;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * wqxx (workplace learning): the company of the personal centre (WqxxPersonalCenterController),
 * practice and challenge exams (AnswerExerciseController), article and video study
 * (ArticleVideoStudyController) and the points they earn (UserStudyArchivesController).
 */
class WqxxJobsTest {

    @Test
    void staffPractisesStudiesAndEarnsPoints() {
        // A fresh user starts with no points, so earlier runs cannot disturb the day's total
        // checked at the end.
        String token = token(newUser(newPhone()));
        String company = "三墩公司" + unique();
        long cid = TrainingData.company(company);
        String examName = "警示标识专项" + unique();
        long examId = TrainingData.specialExam(examName);
        String title = "职业病防治法解读" + unique();
        long articleId = TrainingData.articleVideo(title, "1");

        // the learner picks a company of the data centre as the current one
        refused(get("/wqxx/personalCenter/searchCompanyListForWqxx", null, "companyName", company));
        JsonNode companies = ok(get("/wqxx/personalCenter/searchCompanyListForWqxx", token, "companyName", company,
                "pageNum", 1, "pageSize", 10));
        assertEquals(cid, companies.path("data").get(0).path("cid").asLong());
        // flushCompanyId takes form fields, not JSON; afterwards the staff list's first entry must
        // be the chosen company.
        ok(post("/wqxx/personalCenter/flushCompanyId", token, form("cid", cid, "companyName", company)));
        assertEquals(cid, ok(get("/wqxx/personalCenter/searchCompanyStaffList", token)).get(0).path("id").asLong());

        // the special exam: questions without answers, two of three right
        JsonNode listed = ok(get("/wqxx/answerExercise/getSpecialList", token, "limit", 100));
        // The list is passed as the failure message, so a missing exam shows what was returned.
        assertTrue(listed.findValuesAsText("examName").contains(examName), listed.toString());
        JsonNode paper = ok(get("/wqxx/answerExercise/obtainSpecialQuestions", token, "examId", examId));
        JsonNode questions = paper.path("userQuestionVoList");
        assertEquals(3, questions.size());
        assertTrue(questions.get(0).path("answer").isNull());
        List<Object> answers = new ArrayList<>();
        // The first two questions get A and the third B; the test expects exactly two of these to
        // be right at one point each, so rightNum and totalScore are both 2.
        for (int i = 0; i < questions.size(); i++) {
            answers.add(map("id", questions.get(i).path("id").asLong(), "userAnswer", i == 2 ? "B" : "A"));
        }
        JsonNode result = ok(postJson("/wqxx/answerExercise/submitSpecialQuestions", token,
                map("userExamId", paper.path("userExamVo").path("id").asLong(), "answerQuestionParamList", answers)));
        assertEquals(2, result.path("rightNum").asInt());
        assertEquals(2, result.path("totalScore").asInt());

        // the challenge draws from the whole bank; every answer given is the right one
        JsonNode challenge = ok(get("/wqxx/answerExercise/obtainChallengeQuestions", token));
        List<Object> right = new ArrayList<>();
        // Each question's own answer field is echoed back as userAnswer, and the reply must total
        // 5.
        for (JsonNode question : challenge.path("userQuestionVoList")) {
            right.add(map("id", question.path("id").asLong(), "userAnswer", question.path("answer").asText()));
        }
        JsonNode challenged = ok(postJson("/wqxx/answerExercise/submitChallengeQuestions", token,
                map("userExamId", challenge.path("userExamVo").path("id").asLong(), "answerQuestionParamList", right)));
        assertEquals(5, challenged.path("totalScore").asInt());
        ok(get("/wqxx/answerExercise/listWeekExam", token));

        // an article read once earns a point
        assertTrue(ok(get("/wqxx/articleVideoStudy/getArticleVideoStudyList", token, "keyword", title)).findValuesAsText("id")
                .contains(String.valueOf(articleId)));
        // The detail and point calls reject a missing id with different messages: the detail call
        // reads id, the point call reads businessId together with type 1.
        assertEquals("当前文章视频id为空！", failed(get("/wqxx/articleVideoStudy/getArticleVideoDetail", token)));
        assertEquals(title, ok(get("/wqxx/articleVideoStudy/getArticleVideoDetail", token, "id", articleId)).path("title").asText());
        assertEquals("当前文章/视频id为空！", failed(get("/wqxx/articleVideoStudy/earnIntegralFromArticleVideo", token, "type", 1)));
        // This call earns the article point counted in the day's total.
        ok(get("/wqxx/articleVideoStudy/earnIntegralFromArticleVideo", token, "businessId", articleId, "type", 1));
        ok(get("/wqxx/articleVideoStudy/getParamList", token));

        // today's points: daily login 1, article 1, special exam 2, challenge 5
        JsonNode today = ok(get("/wqxx/studyArchives/getStaffTodayIntegral", token));
        // The total must be 9, the sum 1 + 1 + 2 + 5; the reply is the failure message, so a wrong
        // sum shows its parts.
        assertEquals(9, today.path("integralTotal").asInt(), today.toString());
        ok(get("/wqxx/studyArchives/getStaffIntegral", token));
        ok(get("/wqxx/studyArchives/getStaffStudyPageData", token));
    }
}
