-- Schema of the radiation_training database, shared by every service (MySQL/MariaDB syntax).
-- bin/schema.sh creates the database anew and loads this file.

-- Data changes recorded by DataChangeRecorderInnerInterceptor (training-framework).
CREATE TABLE sys_change_log (
  id BIGINT PRIMARY KEY,
  table_name VARCHAR(64),
  data_id BIGINT,
  field_name VARCHAR(64),
  field_desc VARCHAR(128),
  old_value VARCHAR(1024),
  new_value VARCHAR(1024),
  create_time DATETIME
);

-- ==== sys (sys-service) ====

-- Tables of the sys entities (008_sys entity/*) and of the sys mapper SQL (007_sys mapper/*.xml).

CREATE TABLE sys_area (
  id BIGINT PRIMARY KEY,
  pid BIGINT,
  short_name VARCHAR(255),
  name VARCHAR(255),
  py VARCHAR(255),
  py_full VARCHAR(255),
  lng VARCHAR(255),
  lat VARCHAR(255),
  level INT,
  sort BIGINT,
  province_id BIGINT,
  province_name VARCHAR(255),
  city_id BIGINT,
  city_name VARCHAR(255),
  area_id BIGINT,
  area_name VARCHAR(255),
  street_id BIGINT,
  street_name VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_log (
  id BIGINT PRIMARY KEY,
  title VARCHAR(255),
  type INT,
  module_type INT,
  resource INT,
  user_id BIGINT,
  username VARCHAR(255),
  fullname VARCHAR(255),
  area_id BIGINT,
  request_uri VARCHAR(1024),
  request_method VARCHAR(255),
  params TEXT,
  remote_ip VARCHAR(255),
  user_agent VARCHAR(1024),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_admin (
  id BIGINT PRIMARY KEY,
  username VARCHAR(255),
  password VARCHAR(255),
  salt VARCHAR(255),
  name VARCHAR(255),
  mobile VARCHAR(255),
  avatar VARCHAR(1024),
  birth DATETIME,
  token VARCHAR(255),
  area_id BIGINT,
  is_forbidden INT DEFAULT 0,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE back_company (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  company_type INT,
  is_test TINYINT(1) DEFAULT 0,
  is_exist_radioactivity TINYINT(1),
  short_name VARCHAR(255),
  father_dept VARCHAR(255),
  setting_time DATETIME,
  unified_social_cc VARCHAR(255),
  seq INT,
  social_cc_state INT,
  company_contact_tel VARCHAR(255),
  company_contact_email VARCHAR(255),
  company_contact_fax VARCHAR(255),
  area_id BIGINT,
  supervision_unit BIGINT,
  supervision_area_id BIGINT,
  register_address VARCHAR(1024),
  register_post VARCHAR(255),
  company_postal_adress VARCHAR(1024),
  work_address VARCHAR(1024),
  register_type BIGINT,
  industry_category BIGINT,
  occupational_risk_classify INT,
  staff_count INT,
  pickup_count INT,
  main_opera_income DECIMAL(16,2),
  register_capital DECIMAL(16,2),
  scale VARCHAR(255),
  year_assets DECIMAL(16,2),
  total_assets DECIMAL(16,2),
  legal_name VARCHAR(255),
  legal_tel VARCHAR(255),
  chemical_emergency_phone VARCHAR(255),
  occ_leader_sid BIGINT,
  occ_leader_tel VARCHAR(255),
  occ_manager_name VARCHAR(255),
  occ_manager_tel VARCHAR(255),
  main_leader_name VARCHAR(255),
  main_leader_tel VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1,
  data_source INT,
  data_source_id VARCHAR(255),
  logo_file_url VARCHAR(1024),
  corp_cc_extend TEXT,
  lng VARCHAR(255),
  lat VARCHAR(255),
  punish_num INT,
  is_dec TINYINT(1),
  is_report TINYINT(1),
  belong_to_region BIGINT,
  is_reliable TINYINT(1),
  sync_source_type INT,
  belong_type INT
);

CREATE TABLE hse_industry (
  id BIGINT PRIMARY KEY,
  pid BIGINT,
  code VARCHAR(255),
  sub_code VARCHAR(255),
  name VARCHAR(255),
  level INT,
  sort BIGINT
);

CREATE TABLE sys_order (
  id BIGINT PRIMARY KEY,
  order_no VARCHAR(255),
  user_id BIGINT,
  username VARCHAR(255),
  nickname VARCHAR(255),
  order_type INT,
  goods_id BIGINT,
  business_id BIGINT,
  subject VARCHAR(255),
  unit_price DECIMAL(16,2),
  quantity INT,
  goods_price DECIMAL(16,2),
  pay_type INT,
  third_pay_type INT,
  pay_state INT,
  pay_money DECIMAL(16,2),
  pay_date DATETIME,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_order_log (
  id BIGINT PRIMARY KEY,
  order_id BIGINT,
  operate_type INT,
  operate_name VARCHAR(255),
  operator_id BIGINT,
  operator_name VARCHAR(255),
  operate_date DATETIME,
  remark VARCHAR(1024),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_order_refund (
  id BIGINT PRIMARY KEY,
  order_id BIGINT,
  order_no VARCHAR(255),
  user_id BIGINT,
  third_pay_type INT,
  total_amount DECIMAL(16,2),
  refund_amount DECIMAL(16,2),
  state INT DEFAULT 0,
  refund_pass_time DATETIME,
  refund_fail_time DATETIME,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_app_version (
  id BIGINT PRIMARY KEY,
  version VARCHAR(255),
  version_x INT,
  version_y INT,
  version_z INT,
  type INT,
  content TEXT,
  if_show INT DEFAULT 1,
  update_type INT,
  release_time DATETIME,
  url VARCHAR(1024),
  create_by BIGINT,
  create_time DATETIME,
  update_by BIGINT,
  update_time DATETIME
);

CREATE TABLE sys_feedback (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  cid BIGINT,
  type VARCHAR(255),
  contact_way VARCHAR(255),
  content TEXT,
  create_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_by BIGINT,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP
);

CREATE TABLE sys_file (
  id BIGINT PRIMARY KEY,
  oss_url VARCHAR(1024),
  file_name VARCHAR(255),
  file_size VARCHAR(255),
  file_ext VARCHAR(255),
  file_hash VARCHAR(255),
  creator_ip VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_industry (
  id BIGINT PRIMARY KEY,
  pid BIGINT,
  code VARCHAR(255),
  pcode VARCHAR(255),
  name VARCHAR(255),
  level INT,
  is_leaf INT,
  industry_code1 VARCHAR(255),
  industry_code2 VARCHAR(255),
  industry_code3 VARCHAR(255),
  industry_code4 VARCHAR(255),
  industry_name1 VARCHAR(255),
  industry_name2 VARCHAR(255),
  industry_name3 VARCHAR(255),
  industry_name4 VARCHAR(255),
  description VARCHAR(1024),
  harm_level VARCHAR(255),
  industry_type INT,
  is_show TINYINT(1),
  sort BIGINT,
  hot BIGINT,
  create_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_by BIGINT,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE sys_msg (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  msg_type INT,
  content TEXT,
  url VARCHAR(1024),
  push_time DATETIME,
  is_read INT DEFAULT 0,
  read_time DATETIME,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_occupational_hazards (
  id BIGINT PRIMARY KEY,
  pid BIGINT,
  code VARCHAR(255),
  name VARCHAR(255),
  type VARCHAR(255),
  level INT,
  is_forbidden INT DEFAULT 0,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_param (
  id BIGINT PRIMARY KEY,
  pid BIGINT,
  pcode VARCHAR(255),
  code VARCHAR(255),
  name VARCHAR(255),
  description VARCHAR(1024),
  updator VARCHAR(255),
  is_forbidden INT DEFAULT 0,
  is_default INT DEFAULT 0,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_setting (
  id BIGINT PRIMARY KEY,
  code VARCHAR(255),
  name VARCHAR(255),
  value VARCHAR(255),
  type VARCHAR(255),
  `desc` VARCHAR(255),
  updator VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_test_pressure1 (
  id BIGINT PRIMARY KEY,
  train_name VARCHAR(255),
  train_type VARCHAR(255),
  sign_star_time DATETIME,
  sign_end_time DATETIME,
  train_star_time DATETIME,
  train_end_time DATETIME,
  cover_url VARCHAR(255),
  is_charge TINYINT,
  target_certificate BIGINT,
  test_mode TINYINT,
  test_paper_usage TINYINT,
  test_end_time DATETIME,
  retest_limit INT,
  retest_setting TINYINT,
  status TINYINT,
  create_time DATETIME,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE sys_test_pressure2 (
  id BIGINT PRIMARY KEY,
  train_name VARCHAR(255),
  train_type VARCHAR(255),
  sign_star_time DATETIME,
  sign_end_time DATETIME,
  train_star_time DATETIME,
  train_end_time DATETIME,
  cover_url VARCHAR(255),
  is_charge TINYINT,
  target_certificate BIGINT,
  test_mode TINYINT,
  test_paper_usage TINYINT,
  test_end_time DATETIME,
  retest_limit INT,
  retest_setting TINYINT,
  status TINYINT,
  create_time DATETIME,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE sys_perm (
  id BIGINT PRIMARY KEY,
  sp_name VARCHAR(255),
  sp_key VARCHAR(255),
  sp_remark VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_role (
  id BIGINT PRIMARY KEY,
  sr_name VARCHAR(255),
  sr_key VARCHAR(255),
  sr_remark VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_role_perm (
  id BIGINT PRIMARY KEY,
  role_id BIGINT,
  perm_id BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_user (
  id BIGINT PRIMARY KEY,
  username VARCHAR(255),
  phone VARCHAR(255),
  email VARCHAR(255),
  salt VARCHAR(255),
  password VARCHAR(255),
  avatar VARCHAR(1024),
  name VARCHAR(255),
  user_type INT DEFAULT 1,
  resource INT,
  area_id BIGINT,
  is_test INT DEFAULT 0,
  supervise_is_hide INT DEFAULT 0,
  has_registered_xh INT DEFAULT 0,
  token BIGINT,
  is_forbidden INT DEFAULT 0,
  is_change_pwd INT DEFAULT 0,
  is_default_pwd TINYINT(1) DEFAULT 0,
  pwd_update_time DATETIME,
  zlb_user_id VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_user_role (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  role_id BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_user_login_weixin (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  open_id VARCHAR(255),
  unionid VARCHAR(255),
  nickname VARCHAR(255),
  sex VARCHAR(255),
  country VARCHAR(255),
  province VARCHAR(255),
  city VARCHAR(255),
  language VARCHAR(255),
  headimgurl VARCHAR(1024),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_company (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  hse_cid BIGINT,
  name VARCHAR(255),
  credit_code VARCHAR(255),
  area_id BIGINT,
  area_address VARCHAR(1024),
  address VARCHAR(1024),
  industry_code VARCHAR(255),
  contact VARCHAR(255),
  contact_tel VARCHAR(255),
  training_times INT,
  resource INT,
  belong_type INT,
  business_state INT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_company_risk (
  id BIGINT PRIMARY KEY,
  cid BIGINT,
  code VARCHAR(255),
  name VARCHAR(255),
  type VARCHAR(255),
  level INT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_company_staff (
  id BIGINT PRIMARY KEY,
  cid BIGINT,
  staff_id BIGINT,
  source INT,
  create_by BIGINT,
  update_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_user_info (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  name VARCHAR(255),
  idcard VARCHAR(255),
  idcard_type INT,
  sex INT,
  birthday DATETIME,
  area_id BIGINT,
  education VARCHAR(255),
  photo_url VARCHAR(1024),
  work_type VARCHAR(255),
  radiation_work_date DATETIME,
  residue_idcard_limit INT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_about (
  id BIGINT PRIMARY KEY,
  content TEXT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

CREATE TABLE sys_article (
  id BIGINT PRIMARY KEY,
  type VARCHAR(255),
  title VARCHAR(255),
  summary VARCHAR(1024),
  image_url VARCHAR(1024),
  content TEXT,
  files TEXT,
  state INT DEFAULT 0,
  is_top INT DEFAULT 0,
  is_home INT DEFAULT 0,
  click BIGINT DEFAULT 0,
  release_by BIGINT,
  releaser VARCHAR(255),
  release_date DATETIME,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

-- Units of the occupational-health platform (the maker's other product) that the company sync reads;
-- sync_source_type: 1 unit, 2 organisation, 3 radiation unit. back_company is this system's copy.
CREATE TABLE hse_company (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  company_type INT,
  is_test TINYINT(1) DEFAULT 0,
  is_exist_radioactivity TINYINT(1),
  short_name VARCHAR(255),
  father_dept VARCHAR(255),
  setting_time DATETIME,
  unified_social_cc VARCHAR(255),
  seq INT,
  social_cc_state INT,
  company_contact_tel VARCHAR(255),
  company_contact_email VARCHAR(255),
  company_contact_fax VARCHAR(255),
  area_id BIGINT,
  supervision_unit BIGINT,
  supervision_area_id BIGINT,
  register_address VARCHAR(1024),
  register_post VARCHAR(255),
  company_postal_adress VARCHAR(1024),
  work_address VARCHAR(1024),
  register_type BIGINT,
  industry_category BIGINT,
  occupational_risk_classify INT,
  staff_count INT,
  pickup_count INT,
  main_opera_income DECIMAL(16,2),
  register_capital DECIMAL(16,2),
  scale VARCHAR(255),
  year_assets DECIMAL(16,2),
  total_assets DECIMAL(16,2),
  legal_name VARCHAR(255),
  legal_tel VARCHAR(255),
  chemical_emergency_phone VARCHAR(255),
  occ_leader_sid BIGINT,
  occ_leader_tel VARCHAR(255),
  occ_manager_name VARCHAR(255),
  occ_manager_tel VARCHAR(255),
  main_leader_name VARCHAR(255),
  main_leader_tel VARCHAR(255),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1,
  data_source INT,
  data_source_id VARCHAR(255),
  logo_file_url VARCHAR(1024),
  corp_cc_extend TEXT,
  lng VARCHAR(255),
  lat VARCHAR(255),
  punish_num INT,
  is_dec TINYINT(1),
  is_report TINYINT(1),
  belong_to_region BIGINT,
  is_reliable TINYINT(1),
  sync_source_type INT,
  belong_type INT
);

-- ==== end sys ====

-- ==== question (question-service) ====

CREATE TABLE question (
  id BIGINT PRIMARY KEY,
  suitable_job_types TEXT,
  suitable_factor_nos TEXT,
  suitable_person_types VARCHAR(255),
  suitable_industry_codes TEXT,
  suitable_course_ids TEXT,
  factor_no_names TEXT,
  person_type_names VARCHAR(255),
  industry_code_names TEXT,
  suitable_course_names TEXT,
  status INT,
  question_type INT,
  stem TEXT,
  option_a VARCHAR(1024),
  option_b VARCHAR(1024),
  option_c VARCHAR(1024),
  option_d VARCHAR(1024),
  option_e VARCHAR(1024),
  option_f VARCHAR(1024),
  option_g VARCHAR(1024),
  answer VARCHAR(1024),
  analysis TEXT,
  create_by BIGINT,
  create_name VARCHAR(64),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_by BIGINT,
  update_name VARCHAR(64),
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE question_relation (
  id BIGINT PRIMARY KEY,
  question_id BIGINT,
  relation_type VARCHAR(16),
  relation_code VARCHAR(64),
  relation_name VARCHAR(255)
);

CREATE TABLE question_course (
  id BIGINT PRIMARY KEY,
  question_id BIGINT,
  course_id BIGINT
);

CREATE TABLE paper_instructions (
  id BIGINT PRIMARY KEY,
  type INT,
  content TEXT,
  create_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_by BIGINT,
  update_date DATETIME
);

CREATE TABLE paper_structure (
  id BIGINT PRIMARY KEY,
  struct_name VARCHAR(255),
  way BIGINT,
  single_num INT DEFAULT 0,
  multiple_num INT DEFAULT 0,
  completion_num INT DEFAULT 0,
  judge_num INT DEFAULT 0,
  single_score INT,
  multiple_score INT,
  completion_score INT,
  judge_score INT,
  total_score INT,
  status INT DEFAULT 1,
  is_special INT DEFAULT 1,
  create_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_by BIGINT,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE tu_paper (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  training_id BIGINT,
  enroll_detail_id BIGINT,
  tu_course_id BIGINT,
  course_id BIGINT,
  pass_score INT,
  test_mode INT,
  result INT DEFAULT 0,
  score INT,
  time_cost INT,
  is_reset INT DEFAULT 0,
  create_by BIGINT,
  create_time DATETIME,
  update_by BIGINT,
  update_time DATETIME,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE tu_paper_question (
  id BIGINT PRIMARY KEY,
  tu_paper_id BIGINT,
  user_id BIGINT,
  question_id BIGINT,
  question_type INT,
  stem TEXT,
  option_a VARCHAR(1024),
  option_b VARCHAR(1024),
  option_c VARCHAR(1024),
  option_d VARCHAR(1024),
  option_e VARCHAR(1024),
  option_f VARCHAR(1024),
  option_g VARCHAR(1024),
  answer VARCHAR(1024),
  analysis TEXT,
  user_answer VARCHAR(1024),
  judge_result INT,
  score INT DEFAULT 0,
  create_by BIGINT,
  update_by BIGINT,
  create_time DATETIME,
  update_time DATETIME,
  is_valid TINYINT(1) DEFAULT 1
);

-- ==== end question ====

-- ==== training (training-service: training plans) ====
-- Training plans (Training).
CREATE TABLE training (
  id BIGINT PRIMARY KEY,
  imported_id VARCHAR(255),
  imported_batch_code VARCHAR(255),
  train_name VARCHAR(255),
  train_target INT,
  train_type VARCHAR(64),
  version VARCHAR(64),
  is_currency INT DEFAULT 0,
  train_mode INT,
  send_belong INT DEFAULT 3,
  sign_star_time DATETIME,
  sign_end_time DATETIME,
  train_star_time DATETIME,
  train_end_time DATETIME,
  cover_url VARCHAR(1024),
  train_area BIGINT,
  is_charge TINYINT,
  price DECIMAL(16,2),
  is_test_online INT,
  target_certificate BIGINT,
  test_mode TINYINT,
  test_paper_usage TINYINT,
  test_end_time DATETIME,
  retest_limit INT,
  retest_setting TINYINT,
  is_face_recognition TINYINT,
  paper_structure_id BIGINT,
  paper_structure_name VARCHAR(255),
  total_score INT,
  test_duration INT,
  passing_score INT,
  target_class_hour DOUBLE,
  general_class_hour DOUBLE,
  could_modify_area BIGINT,
  create_name VARCHAR(255),
  status TINYINT,
  way BIGINT,
  single_num INT,
  multiple_num INT,
  completion_num INT,
  judge_num INT,
  single_score INT,
  multiple_score INT,
  completion_score INT,
  judge_score INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1,
  KEY idx_training_imported_id (imported_id)
);

-- Course groups of a training (TrainingCourseGroup).
CREATE TABLE training_course_group (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  course_group_id BIGINT,
  course_group_name VARCHAR(255),
  group_index INT,
  industry TEXT,
  risk_factor TEXT,
  person_type_code VARCHAR(1024),
  is_system INT DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1,
  KEY idx_training_course_group_tid (tid)
);

-- Courses of a training (TrainingCourse).
CREATE TABLE training_course (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  train_course_group_id BIGINT,
  course_group_id BIGINT,
  course_id BIGINT,
  course_index INT,
  class_hour DOUBLE,
  is_test TINYINT,
  is_pass TINYINT,
  course_duration BIGINT,
  test_duration INT,
  passing_score INT,
  test_sequence BIGINT,
  paper_structure_id BIGINT,
  way BIGINT,
  single_num INT,
  multiple_num INT,
  completion_num INT,
  judge_num INT,
  single_score INT,
  multiple_score INT,
  completion_score INT,
  judge_score INT,
  total_score INT,
  course_name VARCHAR(255),
  course_type INT,
  lecturer VARCHAR(255),
  description TEXT,
  cover_id BIGINT,
  cover_url VARCHAR(1024),
  video_duration_sec BIGINT,
  video_url VARCHAR(1024),
  video_id BIGINT,
  industry TEXT,
  risk_factor TEXT,
  person_type_code VARCHAR(1024),
  major_study_status INT,
  manager_study_status INT,
  deletable TINYINT(1),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid TINYINT DEFAULT 1,
  KEY idx_training_course_tid (tid),
  KEY idx_training_course_group (train_course_group_id)
);

-- Study status of a training course per person type (TrainingCoursePersonType).
CREATE TABLE training_course_person_type (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  training_course_id BIGINT,
  course_id BIGINT,
  person_type_code VARCHAR(64),
  study_status INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1,
  KEY idx_training_course_person_type_tc (training_course_id)
);

-- Person types of a training and the certificate each earns (TrainingPersonCertificate).
CREATE TABLE training_person_certificate (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  person_type INT,
  person_type_name VARCHAR(255),
  background_id BIGINT,
  background_name VARCHAR(255),
  name VARCHAR(255),
  sex VARCHAR(32),
  certificate_no VARCHAR(255),
  award_unit VARCHAR(255),
  validity_date INT,
  id_card VARCHAR(255),
  work_unit INT,
  train_time INT,
  qualification_cert_no INT,
  train_course INT DEFAULT 0,
  score INT,
  review_date INT,
  electronic_seal VARCHAR(1024),
  target_class_hour DOUBLE,
  general_class_hour DOUBLE,
  personalized_class_hour DOUBLE,
  is_select_list VARCHAR(1024),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1,
  KEY idx_training_person_certificate_tid (tid)
);

-- Industries of a training (TrainingIndustry).
CREATE TABLE training_industry (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  industry_code VARCHAR(255),
  industry_code_name VARCHAR(255),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  KEY idx_training_industry_tid (tid)
);

-- Work types of a training (TrainingWorkType; names in sys_param, pcode 100).
CREATE TABLE training_work_type (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  work_type_code VARCHAR(255),
  KEY idx_training_work_type_tid (tid)
);

-- Change records of a training (TrainingChangeRecord).
CREATE TABLE training_change_record (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  modify_person VARCHAR(255),
  modify_time DATETIME,
  change_info TEXT,
  KEY idx_training_change_record_tid (tid)
);

-- Offline (radiation committee) trainings (RaTraining).
CREATE TABLE ra_training (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  start_time DATETIME,
  end_time DATETIME,
  area_id BIGINT,
  address_detail VARCHAR(1024),
  status INT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);
-- ==== end training plans ====

-- ==== training (training-service: courses, certificates, enrolments, wqxx) ====

-- Course library: groups, items and the items' person types, industries, radiation factors and work types.
CREATE TABLE course_group (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  status INT,
  type INT,
  type2 VARCHAR(64),
  training_target_type VARCHAR(64),
  video_number BIGINT DEFAULT 0,
  editor BIGINT,
  create_by BIGINT,
  update_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid INT DEFAULT 1
);

CREATE TABLE course_group_item (
  id BIGINT PRIMARY KEY,
  course_group_id BIGINT,
  course_item_id BIGINT,
  sequence BIGINT,
  create_by BIGINT,
  update_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid INT DEFAULT 1
);

CREATE TABLE course_item (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  lecturer VARCHAR(255),
  description TEXT,
  cover_id BIGINT,
  cover_url VARCHAR(1024),
  video_id BIGINT,
  video_url VARCHAR(1024),
  tx_video_id VARCHAR(255),
  tx_video_url VARCHAR(1024),
  paper_structure_id BIGINT,
  class_hour DOUBLE,
  video_duration_sec BIGINT,
  editor BIGINT,
  owner BIGINT,
  permission_type INT,
  course_type INT,
  is_key_course INT DEFAULT 0,
  area_id BIGINT,
  key_question_fids VARCHAR(1024),
  status INT,
  create_by BIGINT,
  update_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid INT DEFAULT 1
);

CREATE TABLE course_item_industry (
  id BIGINT PRIMARY KEY,
  course_item_id BIGINT,
  code VARCHAR(64),
  name VARCHAR(255),
  level INT,
  is_leaf INT,
  progeny_num BIGINT,
  create_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE course_item_person_type (
  id BIGINT PRIMARY KEY,
  course_item_id BIGINT,
  code VARCHAR(64),
  name VARCHAR(255),
  initial_education_type INT,
  continuing_education_type INT
);

CREATE TABLE course_item_radiation (
  id BIGINT PRIMARY KEY,
  course_item_id BIGINT,
  code VARCHAR(64),
  name VARCHAR(255),
  level INT,
  type INT,
  progeny_num BIGINT,
  create_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE course_item_work_type (
  id BIGINT PRIMARY KEY,
  course_item_id BIGINT,
  work_type_code VARCHAR(64),
  is_valid INT DEFAULT 1
);

-- A learner's copy of one course of an enrolment: study progress and exam result.
CREATE TABLE tu_course (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  tid BIGINT,
  enroll_id BIGINT,
  enroll_detail_id BIGINT,
  training_course_id BIGINT,
  course_item_id BIGINT,
  course_name VARCHAR(255),
  lecturer VARCHAR(255),
  description TEXT,
  stu_duration_sec BIGINT DEFAULT 0,
  video_url VARCHAR(1024),
  video_id BIGINT,
  cover_url VARCHAR(1024),
  cover_id BIGINT,
  video_duration_sec BIGINT,
  course_type INT,
  paper_structure_id BIGINT,
  status INT DEFAULT 0,
  is_passed INT,
  is_test INT,
  score INT,
  retest_limit INT,
  train_mode INT,
  class_hour DOUBLE,
  way INT,
  single_num INT,
  multiple_num INT,
  completion_num INT,
  judge_num INT,
  single_score INT,
  multiple_score INT,
  completion_score INT,
  judge_score INT,
  total_score INT,
  industry TEXT,
  risk_factor TEXT,
  person_type VARCHAR(255),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1
);

-- Certificates: the certificate catalogue, online-training certificates and offline (radiation) ones.
CREATE TABLE certificate (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  status INT,
  create_by BIGINT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_by BIGINT,
  update_time DATETIME,
  is_valid INT DEFAULT 1
);

CREATE TABLE tu_certificate (
  id BIGINT PRIMARY KEY,
  uid BIGINT,
  tid BIGINT,
  enroll_detail_id BIGINT,
  imported_id VARCHAR(255),
  imported_batch_code VARCHAR(255),
  enroll_source INT,
  name VARCHAR(255),
  cert_type VARCHAR(64),
  uname VARCHAR(255),
  sex VARCHAR(16),
  id_card VARCHAR(255),
  area_id VARCHAR(32),
  year INT,
  serial_no INT,
  certificate_no VARCHAR(64),
  qualification_cert_no VARCHAR(255),
  training_name VARCHAR(255),
  training_unit_name VARCHAR(255),
  unit_name VARCHAR(255),
  train_type VARCHAR(64),
  issue_time DATETIME,
  train_star_date DATETIME,
  train_end_date DATETIME,
  invalid_date DATETIME,
  review_date DATETIME,
  pdf_file_id BIGINT,
  pdf_url VARCHAR(1024),
  img_url VARCHAR(1024),
  background_id BIGINT,
  seal_url VARCHAR(1024),
  sync_state INT,
  sync_des VARCHAR(1024),
  create_by BIGINT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_by BIGINT,
  update_time DATETIME,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE ra_tu_certificate (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  cid BIGINT,
  status INT,
  uname VARCHAR(255),
  sex VARCHAR(16),
  birthday DATETIME,
  id_card_type INT,
  id_card VARCHAR(255),
  cert_type VARCHAR(64),
  cert_type_str VARCHAR(255),
  train_type VARCHAR(64),
  unit_name VARCHAR(255),
  unit_credit_code VARCHAR(255),
  training_result INT,
  training_unit_name VARCHAR(255),
  area_id VARCHAR(32),
  year INT,
  serial_no INT,
  certificate_no VARCHAR(64),
  issue_time DATETIME,
  invalid_date DATETIME,
  background_id BIGINT,
  seal_url VARCHAR(1024),
  pdf_file_id BIGINT,
  pdf_url VARCHAR(1024),
  sync_state INT,
  sync_des VARCHAR(1024),
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  create_by BIGINT,
  update_by BIGINT,
  is_valid INT DEFAULT 1
);

-- Staff of the two outside platforms whose names certificate edits are checked against
-- (RaTuCertificateMapper; ID number and name are stored encrypted).
CREATE TABLE hse_staff (
  id BIGINT PRIMARY KEY,
  cid BIGINT,
  name VARCHAR(255),
  idcard VARCHAR(255),
  is_valid INT DEFAULT 1
);

CREATE TABLE c_staff_base_info (
  id BIGINT PRIMARY KEY,
  cid BIGINT,
  name VARCHAR(255),
  idcard VARCHAR(255),
  is_valid INT DEFAULT 1
);

-- Enrolments: a company's (or a person's) enrolment in a training and its per-person details.
CREATE TABLE tu_enroll (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  uid BIGINT,
  cid BIGINT,
  hse_cid BIGINT,
  imported_id VARCHAR(255),
  imported_batch_code VARCHAR(255),
  company_name VARCHAR(255),
  credit_code VARCHAR(255),
  enroll_time DATETIME,
  enroll_num INT DEFAULT 0,
  has_certificate_num INT DEFAULT 0,
  train_status INT,
  source INT,
  train_mode INT,
  issue_unit_id BIGINT,
  issue_unit_name VARCHAR(255),
  sync_state INT,
  syn_des VARCHAR(1024),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE tu_enroll_detail (
  id BIGINT PRIMARY KEY,
  tid BIGINT,
  uid BIGINT,
  enroll_id BIGINT,
  cid BIGINT,
  hse_cid BIGINT,
  imported_id VARCHAR(255),
  imported_batch_code VARCHAR(255),
  uname VARCHAR(255),
  email VARCHAR(255),
  phone VARCHAR(255),
  person_type_code VARCHAR(255),
  id_card VARCHAR(255),
  enroll_source INT,
  enroll_time DATETIME,
  studied_progress INT DEFAULT 0,
  study_progress_total INT DEFAULT 0,
  tested_progress INT DEFAULT 0,
  test_progress_total INT DEFAULT 0,
  train_status INT,
  train_mode INT,
  studied_class_hour DOUBLE DEFAULT 0,
  pass_class_hour DOUBLE,
  class_hour_total DOUBLE,
  cname VARCHAR(255),
  credit_code VARCHAR(255),
  has_begun_test INT DEFAULT 0,
  exam_earliest_time DATETIME,
  retest_limit INT,
  has_paid INT DEFAULT 0,
  syn_state INT,
  syn_des VARCHAR(1024),
  test_status INT DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  update_name VARCHAR(255),
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE tu_special_certificate_no (
  id BIGINT PRIMARY KEY,
  detail_id BIGINT,
  type VARCHAR(64),
  name VARCHAR(255),
  number VARCHAR(255),
  create_by BIGINT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- wqxx: articles and videos, question practice, exams, learning records and points.
CREATE TABLE s_article_video (
  id BIGINT PRIMARY KEY,
  title VARCHAR(255),
  type VARCHAR(16),
  itype VARCHAR(64),
  content LONGTEXT,
  screenshot_ids VARCHAR(1024),
  file_ids VARCHAR(1024),
  author VARCHAR(255),
  releaser VARCHAR(255),
  release_by BIGINT,
  release_date DATETIME,
  click_nums INT DEFAULT 0,
  state INT,
  create_by BIGINT,
  update_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE s_question (
  id BIGINT PRIMARY KEY,
  type INT,
  stem TEXT,
  state INT,
  option_a VARCHAR(1024),
  option_b VARCHAR(1024),
  option_c VARCHAR(1024),
  option_d VARCHAR(1024),
  option_e VARCHAR(1024),
  option_f VARCHAR(1024),
  option_g VARCHAR(1024),
  answer VARCHAR(1024),
  analysis TEXT,
  create_by BIGINT,
  update_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE s_exam (
  id BIGINT PRIMARY KEY,
  name VARCHAR(255),
  type INT,
  status INT,
  total_user VARCHAR(64),
  year INT,
  week INT,
  releaser VARCHAR(255),
  release_by BIGINT,
  release_date DATETIME,
  create_by BIGINT,
  update_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE s_exam_question (
  id BIGINT PRIMARY KEY,
  exam_id BIGINT,
  question_id BIGINT,
  sort INT,
  create_by BIGINT,
  update_by BIGINT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE s_user_exam (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  cid BIGINT,
  exam_id BIGINT,
  type INT,
  total_score INT DEFAULT 0,
  status INT,
  done_type INT DEFAULT 0,
  score_status INT DEFAULT 1,
  obtain_date DATE,
  right_num INT DEFAULT 0,
  incorrect_num INT DEFAULT 0,
  begin_time DATETIME,
  end_time DATETIME,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE s_user_exam_question (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  exam_id BIGINT,
  user_exam_id BIGINT,
  question_id BIGINT,
  type INT,
  stem TEXT,
  option_a VARCHAR(1024),
  option_b VARCHAR(1024),
  option_c VARCHAR(1024),
  option_d VARCHAR(1024),
  option_e VARCHAR(1024),
  option_f VARCHAR(1024),
  option_g VARCHAR(1024),
  answer VARCHAR(1024),
  analysis TEXT,
  user_answer VARCHAR(1024),
  result TINYINT(1) DEFAULT 0,
  score INT DEFAULT 0,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE s_user_learn (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  business_id BIGINT,
  type INT,
  state INT,
  learn_time INT DEFAULT 0,
  learn_date DATE,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_date DATETIME DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE s_user_video_learn (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  business_id BIGINT,
  learn_time INT DEFAULT 0,
  learn_date DATE,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE s_user_integral_log (
  id BIGINT PRIMARY KEY,
  user_id BIGINT,
  cid BIGINT,
  user_name VARCHAR(255),
  name VARCHAR(255),
  phone VARCHAR(255),
  type INT,
  integral INT DEFAULT 0,
  business_id BIGINT,
  obtain_date DATE,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  is_valid TINYINT(1) DEFAULT 1
);

-- Rebuilt by the UserIntegralTask job (SUserIntegralSumMapper): points per user and each user's newest company.
CREATE TABLE s_user_integral_sum (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  user_id BIGINT,
  idcard VARCHAR(255),
  integral INT DEFAULT 0,
  is_valid TINYINT(1) DEFAULT 1
);

CREATE TABLE s_company_staff_newest (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  user_id BIGINT,
  cid BIGINT,
  source INT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP
);

-- ==== end training courses ====

-- ==== reference data ====
-- The administrative areas that the maker-products stand-in also knows (nothing in the system writes
-- areas; the area jobs read them), under the root area 0 that the area tree starts from.
INSERT INTO sys_area (id, pid, short_name, name, level, province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name, sort) VALUES
  (0, NULL, '全国', '全国', 0, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0),
  (330000000000, 0, '浙江', '浙江省', 1, 330000000000, '浙江省', NULL, NULL, NULL, NULL, NULL, NULL, 1),
  (330100000000, 330000000000, '杭州', '杭州市', 2, 330000000000, '浙江省', 330100000000, '杭州市', NULL, NULL, NULL, NULL, 1),
  (330700000000, 330000000000, '金华', '金华市', 2, 330000000000, '浙江省', 330700000000, '金华市', NULL, NULL, NULL, NULL, 2),
  (330106000000, 330100000000, '西湖', '西湖区', 3, 330000000000, '浙江省', 330100000000, '杭州市', 330106000000, '西湖区', NULL, NULL, 1),
  (330783000000, 330700000000, '东阳', '东阳市', 3, 330000000000, '浙江省', 330700000000, '金华市', 330783000000, '东阳市', NULL, NULL, 1),
  (330106001000, 330106000000, '北山', '北山街道', 4, 330000000000, '浙江省', 330100000000, '杭州市', 330106000000, '西湖区', 330106001000, '北山街道', 1),
  (330106002000, 330106000000, '西溪', '西溪街道', 4, 330000000000, '浙江省', 330100000000, '杭州市', 330106000000, '西湖区', 330106002000, '西溪街道', 2),
  (330783001000, 330783000000, '吴宁', '吴宁街道', 4, 330000000000, '浙江省', 330700000000, '金华市', 330783000000, '东阳市', 330783001000, '吴宁街道', 1);

-- The permissions that admin-web's @RequiresPermissions name, each x.view / x.edit under its x
-- (the permission tree nests a key under the key before its last ':' or '.'); roles are given them.
INSERT INTO sys_perm (id, sp_name, sp_key) VALUES
  (1, '系统管理', 'sys'),
  (2, '系统管理-编辑', 'sys:edit'),
  (3, '系统管理-查看', 'sys:view'),
  (4, '角色管理', 'sys:role'),
  (5, '角色管理-编辑', 'sys:role:edit'),
  (6, '角色管理-查看', 'sys:role:view'),
  (7, '管理员管理', 'sys:user:admin'),
  (8, '管理员管理-编辑', 'sys:user:admin:edit'),
  (9, '管理员管理-查看', 'sys:user:admin:view'),
  (10, '单位用户管理', 'sys:user:crop'),
  (11, '单位用户管理-编辑', 'sys:user:crop:edit'),
  (12, '培训管理', 'training'),
  (13, '培训管理-编辑', 'training:edit'),
  (14, '培训管理-查看', 'training:view'),
  (15, '订单管理', 'training.beforeemployment.order'),
  (16, '订单管理-编辑', 'training.beforeemployment.order.edit'),
  (17, '订单管理-查看', 'training.beforeemployment.order.view'),
  (18, '课程管理', 'training.course'),
  (19, '课程管理-编辑', 'training.course.edit'),
  (20, '课程管理-查看', 'training.course.view'),
  (21, '课程组管理', 'training.courseteam'),
  (22, '课程组管理-编辑', 'training.courseteam.edit'),
  (23, '课程组管理-查看', 'training.courseteam.view'),
  (24, '考试须知', 'training.examnotice'),
  (25, '考试须知-编辑', 'training.examnotice.edit'),
  (26, '考试须知-查看', 'training.examnotice.view'),
  (27, '答题管理', 'training.knowledge.answerquestions'),
  (28, '答题管理-编辑', 'training.knowledge.answerquestions.edit'),
  (29, '答题管理-查看', 'training.knowledge.answerquestions.view'),
  (30, '文章视频管理', 'training.knowledge.articlevideo'),
  (31, '文章视频管理-编辑', 'training.knowledge.articlevideo.edit'),
  (32, '文章视频管理-查看', 'training.knowledge.articlevideo.view'),
  (33, '题库管理', 'training.knowledge.topicmanagement'),
  (34, '题库管理-编辑', 'training.knowledge.topicmanagement.edit'),
  (35, '题库管理-查看', 'training.knowledge.topicmanagement.view'),
  (36, '个人学习档案', 'training.knowledge.userlearningarchive'),
  (37, '个人学习档案-查看', 'training.knowledge.userlearningarchive.view'),
  (38, '从业人员学习档案', 'training.knowledge.workerlearningarchive'),
  (39, '从业人员学习档案-查看', 'training.knowledge.workerlearningarchive.view'),
  (40, '培训计划管理', 'training.management.training'),
  (41, '培训计划管理-编辑', 'training.management.training.edit'),
  (42, '培训计划管理-查看', 'training.management.training.view'),
  (43, '应用管理', 'training.sys.app'),
  (44, '应用管理-编辑', 'training.sys.app.edit'),
  (45, '用户管理', 'training.sys.user'),
  (46, '用户管理-编辑', 'training.sys.user.edit'),
  (47, '用户管理-查看', 'training.sys.user.view'),
  (48, '试题管理', 'training.testquestions'),
  (49, '试题管理-编辑', 'training.testquestions.edit'),
  (50, '试题管理-查看', 'training.testquestions.view'),
  (51, '关于我们', 'web:about'),
  (52, '关于我们-查看', 'web:about:view');

-- Industries (national economic classification; code and sub_code are the full code).
INSERT INTO hse_industry (id, pid, code, sub_code, name, level, sort) VALUES
  (1, 0, 'Q', 'Q', '卫生和社会工作', 1, 1),
  (2, 1, 'Q84', 'Q84', '卫生', 2, 1),
  (3, 2, 'Q841', 'Q841', '医院', 3, 1),
  (4, 3, 'Q8411', 'Q8411', '综合医院', 4, 1),
  (5, 2, 'Q842', 'Q842', '基层医疗卫生服务', 3, 2),
  (6, 0, 'C', 'C', '制造业', 1, 2),
  (7, 6, 'C27', 'C27', '医药制造业', 2, 1),
  (8, 0, 'B', 'B', '采矿业', 1, 3);
