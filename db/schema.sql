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

-- ==== end sys ====

-- ==== question (question-service) ====

-- ==== end question ====

-- ==== training (training-service: training plans) ====

-- ==== end training plans ====

-- ==== training (training-service: courses, certificates, enrolments, wqxx) ====

-- ==== end training courses ====
