/*
 * Calls the certificate job handlers through run(), which puts the job parameter into an
 * XxlJobContext before invoking the handler, on rows inserted directly with JdbcTemplate. Each
 * test uses a nanoTime id as the primary key of every row it inserts, so one number is at once the
 * training, enrolment, detail and certificate id. The first test makes, clears and remakes a
 * certificate PDF, adds a certificate row for a second detail, and checks two refusals. The second
 * test makes a PDF for a training row without train_course and refuses a certificate whose number
 * another one holds. The third makes and syncs an offline certificate. assertPdfNames reads the
 * stored PDF back from the local bucket folder and checks its text.
 */
package cn.belrilia.radiationTraining.modules.training.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import cn.belrilia.framework.oss.bean.OssClientBean;
import cn.belrilia.radiationTraining.modules.TrainingServiceTestSupport;
import cn.belrilia.radiationTraining.modules.sys.dto.sys.SysAreaDto;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.IAreaProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.sys.ISysFileProvideService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.IUserProviderService;
import cn.belrilia.radiationTraining.modules.sys.provider.user.info.IUserInfoProviderService;
import cn.belrilia.radiationTraining.modules.sys.vo.hse.HseCompanyVo;
import cn.belrilia.radiationTraining.modules.sys.vo.sys.SysFileModel;
import cn.belrilia.radiationTraining.modules.sys.vo.user.PersonalUserVo;
import cn.belrilia.radiationTraining.modules.sys.vo.user.UserVo;
import cn.belrilia.radiationTraining.modules.training.service.certificate.ITuCertificateService;
import cn.belrilia.radiationTraining.modules.training.service.enroll.ITuEnrollDetailService;
import cn.belrilia.radiationTraining.modules.training.task.cert.offline.CertOfflineRayService;
import cn.belrilia.radiationTraining.modules.training.task.cert.offline.CertOfflineTask;
import cn.belrilia.rho.modules.sys.provider.sync.ITrainingSyncProvider;

import com.xxl.job.core.context.XxlJobContext;

import java.io.File;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The certificate jobs as the scheduler runs them (handler methods with the job parameter): a
 * passed radiation-training enrolment and an offline certificate get their number and a PDF in the
 * local OSS folder that names the holder; clearing, completing and the disabled renumbering. The
 * people, companies and files of sys-service and the remote sync are stand-ins.
 */
class CertificateTaskTest extends TrainingServiceTestSupport {

    @Autowired
    private EmergencyTask emergencyTask;
    @Autowired
    private CertTask certTask;
    @Autowired
    private CertOfflineTask offlineTask;
    @Autowired
    private CertRayService certRayService;
    @Autowired
    private CertUnitService certUnitService;
    @Autowired
    private CertService certService;
    @Autowired
    private CertOfflineRayService offlineRayService;
    @Autowired
    private ITuEnrollDetailService tuEnrollDetailService;
    @Autowired
    private ITuCertificateService tuCertificateService;
    @Autowired
    private OssClientBean ossClientBean;
    @Autowired
    private JdbcTemplate jdbc;

    /**
     * Kept as a field so that offlineRayService's sync calls go to it for the whole test.
     */
    private final ITrainingSyncProvider sync = mock(ITrainingSyncProvider.class);

    @BeforeEach
    void standIns() {
        // Company id 1 matches the hse_cid of 1 in the inserted rows, and getRhoSuperviseAreaId
        // answers the same area for any company.
        HseCompanyVo hospital = new HseCompanyVo().setId(1L).setName("西湖区人民医院").setAreaId(330106000000L);
        IHseCompanyProviderService companies = mock(IHseCompanyProviderService.class);
        when(companies.getInfoById(anyLong())).thenReturn(hospital);
        when(companies.getRhoSuperviseAreaId(anyLong())).thenReturn(330106000000L);
        IUserProviderService users = mock(IUserProviderService.class);
        // The holder name returned here is the same as the uname in the inserted rows, so it is
        // the name the PDFs are checked for.
        when(users.getUserVo(anyLong())).thenReturn(new UserVo().setName("张三丰"));
        // a test account: its certificates are not synced
        when(users.getPersonalUserInfo(anyLong())).thenReturn(new PersonalUserVo().setIdcard("330106199001011234").setIsTest(1));
        ISysFileProvideService files = mock(ISysFileProvideService.class);
        // Each stored file gets a fresh nanoTime id set on the model that was passed in, and the
        // answer returns what setId returns.
        when(files.addSysFile(any(), any())).thenAnswer(call -> ((SysFileModel) call.getArgument(0)).setId(System.nanoTime()));
        // Each of the three certificate services gets the same company and file lookups.
        for (Object bean : new Object[]{certRayService, offlineRayService, certUnitService}) {
            replaceReference(bean, "hseCompanyProviderService", companies);
            replaceReference(bean, "sysFileProvideService", files);
        }
        replaceReference(certRayService, "userProviderService", users);
        replaceReference(certUnitService, "userProviderService", users);
        IAreaProviderService areas = mock(IAreaProviderService.class);
        SysAreaDto district = new SysAreaDto();
        district.setId(330106000000L);
        district.setLevel(3);
        // certUnitService reads its area from a level-3 district.
        when(areas.getAreaById(anyLong())).thenReturn(district);
        replaceReference(certUnitService, "areaProviderService", areas);
        replaceReference(tuEnrollDetailService, "userProviderService", users);
        replaceReference(offlineRayService, "rayTrainingSyncProvider", sync);
        replaceReference(tuCertificateService, "hseCompanyProviderService", companies);
        replaceReference(tuCertificateService, "userInfoProviderService", mock(IUserInfoProviderService.class));
    }

    @Test
    void aPassedEnrolmentGetsItsPdfClearedAndMadeAgainByTheBatch() throws Exception {
        // A single id keys every row below, so tid, enroll_id and uid all take this value in this
        // test.
        long id = System.nanoTime();
        jdbc.update("INSERT INTO training (id, train_name, train_target, train_type, is_currency, train_mode, is_charge, status,"
                + " train_star_time, train_end_time, is_valid) VALUES (?, '放射防护培训', 22, '初次培训', 0, 0, 0, 2, NOW(), NOW(), 1)", id);
        jdbc.update("INSERT INTO training_person_certificate (id, tid, person_type, background_id, award_unit, validity_date,"
                + " train_course, is_valid) VALUES (?, ?, 300002, 1002, '省放射卫生培训中心', 4, 0, 1)", id, id);
        jdbc.update("INSERT INTO tu_enroll (id, tid, hse_cid, issue_unit_name, train_status, is_valid) VALUES (?, ?, 1, '西湖区卫生健康局', 2, 1)", id, id);
        // Two details, id and id + 1, for the same user and enrolment; only id gets a
        // tu_certificate row here, and id + 1 gets one from addTuCert later.
        for (long detail : new long[]{id, id + 1}) {
            jdbc.update("INSERT INTO tu_enroll_detail (id, tid, uid, enroll_id, hse_cid, uname, person_type_code, train_status, train_mode, is_valid)"
                    + " VALUES (?, ?, ?, ?, 1, '张三丰', '300002', 3, 0, 1)", detail, id, id, id);
        }
        jdbc.update("INSERT INTO tu_certificate (id, uid, tid, enroll_detail_id, cert_type, uname, is_valid) VALUES (?, ?, ?, ?, '300002', '张三丰', 1)",
                id, id, id, id);

        // The parameter id is at once the certificate id, the detail id and the training id here.
        run(emergencyTask::genCert, String.valueOf(id));
        Map<String, Object> cert = certificate(id);
        assertTrue(String.valueOf(cert.get("certificate_no")).startsWith("330106R02"));
        // The background id is taken from the training's person certificate row, which set it to
        // 1002.
        assertEquals(1002L, ((Number) cert.get("background_id")).longValue());
        assertPdfNames((String) cert.get("pdf_url"), "张三丰", (String) cert.get("certificate_no"));

        // Clearing empties both the PDF key and the certificate number, as the two asserts below
        // show.
        run(emergencyTask::cleanCert, String.valueOf(id));
        assertNull(certificate(id).get("pdf_url"));
        assertNull(certificate(id).get("certificate_no"));
        // The batch method takes no parameter and makes the PDF again for the cleared certificate;
        // this time the PDF text holds the person type name rather than a number.
        certTask.genCertFile();
        assertPdfNames((String) certificate(id).get("pdf_url"), "张三丰", "放射工作人员");

        // the second enrolment gets its certificate row; numbers are not redrawn by hand
        run(emergencyTask::addTuCert, String.valueOf(id + 1));
        assertEquals("300002", jdbc.queryForObject("SELECT cert_type FROM tu_certificate WHERE enroll_detail_id = ?", String.class, id + 1));
        // Renumbering is refused with the disabled-function message.
        assertFailsWith("功能停用", () -> run(emergencyTask::reGenCertNO, String.valueOf(id)));
        // A parameter that is not a plain number is refused with the parameter-error message.
        assertFailsWith("参数错误", () -> run(emergencyTask::genCert, "x" + id));
    }

    @Test
    void aUnitCertificateGetsItsPdfWhenTheTrainingNamesNoCourseHours() throws Exception {
        long id = System.nanoTime();
        // Differs from the first test in train_target and in the person type 200001, which is used
        // throughout this test.
        jdbc.update("INSERT INTO training (id, train_name, train_target, train_type, is_currency, train_mode, is_charge, status,"
                + " train_star_time, train_end_time, is_valid) VALUES (?, '主要负责人培训', 0, '初次培训', 0, 0, 0, 2, NOW(), NOW(), 1)", id);
        // saved as admin-web saves it when the optional trainCourse is not sent
        jdbc.update("INSERT INTO training_person_certificate (id, tid, person_type, background_id, award_unit, validity_date, is_valid)"
                + " VALUES (?, ?, 200001, 1001, '西湖区卫生健康局', 3, 1)", id, id);
        jdbc.update("INSERT INTO tu_enroll (id, tid, hse_cid, issue_unit_name, train_status, is_valid) VALUES (?, ?, 1, '西湖区卫生健康局', 2, 1)", id, id);
        jdbc.update("INSERT INTO tu_enroll_detail (id, tid, uid, enroll_id, hse_cid, uname, person_type_code, train_status, train_mode, is_valid)"
                + " VALUES (?, ?, ?, ?, 1, '张三丰', '200001', 3, 0, 1)", id, id, id, id);
        jdbc.update("INSERT INTO tu_certificate (id, uid, tid, enroll_detail_id, cert_type, uname, is_valid) VALUES (?, ?, ?, ?, '200001', '张三丰', 1)",
                id, id, id, id);

        // The PDF is only checked for the holder's name.
        run(emergencyTask::genCert, String.valueOf(id));
        assertPdfNames((String) certificate(id).get("pdf_url"), "张三丰");
        // the working file is made inside the local OSS folder, not beside it
        assertFalse(new File(ossClientBean.getLocal().replaceAll("/+$", "") + "upload").exists());

        // a certificate whose number another one holds gets no PDF, and the generation says it failed
        jdbc.update("INSERT INTO tu_certificate (id, uid, tid, enroll_detail_id, cert_type, uname, certificate_no, is_valid)"
                + " VALUES (?, ?, ?, ?, '200001', '张三丰', ?, 1)", id + 1, id, id, id, certificate(id).get("certificate_no"));
        // id + 1 repeats the number that id already holds, so genCert returns null and stores no
        // PDF.
        assertNull(certService.genCert(id + 1));
        assertNull(certificate(id + 1).get("pdf_url"));
    }

    @Test
    void anOfflineCertificateGetsItsPdfAndIsSynced() throws Exception {
        long id = System.nanoTime();
        // Offline certificates use their own tables, ra_training and ra_tu_certificate.
        jdbc.update("INSERT INTO ra_training (id, name, start_time, end_time, status, is_valid) VALUES (?, '线下放射防护培训', NOW(), NOW(), 2, 1)", id);
        jdbc.update("INSERT INTO ra_tu_certificate (id, tid, cid, status, uname, id_card, cert_type, unit_name, training_result,"
                + " training_unit_name, issue_time, invalid_date, is_valid) VALUES (?, ?, 1, 2, '李白', '330106199001011234', '300002',"
                + " '西湖区人民医院', 1, '省放射卫生培训中心', NOW(), DATE_ADD(NOW(), INTERVAL 4 YEAR), 1)", id, id);

        // The stored PDF must name the holder and the number that generation wrote to the row.
        run(offlineTask::genCert, String.valueOf(id));
        Map<String, Object> cert = jdbc.queryForMap("SELECT * FROM ra_tu_certificate WHERE id = ?", id);
        assertPdfNames((String) cert.get("pdf_url"), "李白", (String) cert.get("certificate_no"));

        // The sync call goes to the mocked provider, and the test checks that the row's sync_state
        // is then 1.
        run(offlineTask::syncOfflineCert, String.valueOf(id));
        assertEquals(1, jdbc.queryForObject("SELECT sync_state FROM ra_tu_certificate WHERE id = ?", Integer.class, id));
    }

    /**
     * queryForMap throws EmptyResultDataAccessException if no certificate row has this id.
     */
    private Map<String, Object> certificate(long id) {
        return jdbc.queryForMap("SELECT * FROM tu_certificate WHERE id = ?", id);
    }

    /** The PDF stored under the key in the local OSS bucket holds the texts. */
    private void assertPdfNames(String key, String... texts) throws Exception {
        assertNotNull(key);
        // The key is resolved as a path under the local bucket folder.
        File pdf = new File(ossClientBean.bucketFolder(), key);
        assertTrue(pdf.isFile(), pdf::toString);
        // try-with-resources closes the loaded document even when an assert inside fails.
        try (PDDocument document = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(document);
            for (String expected : texts) {
                // The message supplier prints the whole extracted text only when a check fails.
                assertTrue(text.contains(expected), () -> expected + " not in: " + text);
            }
        }
    }

    /** Runs a handler as the executor does: with the job parameter in its context. */
    static void run(Runnable handler, String param) {
        // Job id 1, the parameter, no log file, shard 0 of 1; handlers that read the job parameter
        // from the context then see param.
        XxlJobContext.setXxlJobContext(new XxlJobContext(1L, param, null, 0, 1));
        handler.run();
    }
}
