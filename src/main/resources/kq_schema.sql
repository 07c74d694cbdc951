-- 考勤设置的表（MySQL / MariaDB）
-- delete_type=1 为已删除；id 由 IdGenerator 生成

-- 考勤周期设置
create table kq_cycle_setting (
    id bigint primary key,
    organzation varchar(1000),
    attendance_organization text,
    cyclename varchar(200),
    ifdefault varchar(10),
    memo text,
    creator int,
    create_time datetime,
    update_time datetime,
    delete_type int
);

-- 考勤周期，cyclename 为所属考勤周期设置的 id
create table kq_cycle (
    id bigint primary key,
    cyclename varchar(64),
    attendcycle varchar(200),
    yearly varchar(10),
    months varchar(10),
    startdate varchar(10),
    enddate varchar(10),
    cyclestate varchar(10),
    closedate varchar(10),
    closetime varchar(8),
    memo text,
    creator int,
    create_time datetime,
    update_time datetime,
    delete_type int
);

-- 日历设置
create table kq_calendar_name (
    id bigint primary key,
    affiliation varchar(1000),
    calendar_name varchar(200),
    default_calendar varchar(200),
    attendance_organization text,
    calendar_desc text,
    creator int,
    create_time datetime,
    update_time datetime,
    delete_type int
);

-- 人员分组
create table kq_persongroup (
    id bigint primary key,
    organzation varchar(100),
    groupname varchar(200),
    userfor varchar(10),
    memo text,
    creator int,
    create_time datetime,
    update_time datetime,
    delete_type int
);

-- 考勤周期设置（mode 1）的适用人员，dataid 为 kq_cycle_setting 的 id
create table kq_groupmember_1 (
    id bigint primary key,
    dataid bigint,
    typevalue int,
    membertype int,
    alllevel int,
    seclevel int,
    seclevelto int,
    jobtitlelevelvalue varchar(1000),
    jobtitlelevel int,
    validatefrom varchar(10),
    validateto varchar(10),
    update_time datetime,
    delete_type int
);
