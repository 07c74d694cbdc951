-- Stands in for the host's tables that the project's SQL reads.

-- attendance group members, read by the member edit form
create table kq_groupmember (
    id bigint primary key,
    type int,
    validatefrom varchar(10),
    validateto varchar(10),
    isDelete int
);

-- a detail table as the host's form builder makes them for the cycle setting form (mode 1):
-- saveKQData stores the data key dt1 in it
create table kq_cycle_setting_dt1 (
    id bigint primary key,
    mainid bigint,
    memo text,
    creator int,
    create_time datetime,
    update_time datetime,
    delete_type int
);
