-- Calling circle: the keys of the three tables. The accounts' key index is local to its sixteen
-- partitions and left unusable here: CreInds2.sql builds it one partition a run.
alter table cc_params add constraint cc_params_pk primary key (key)

create unique index cc_accounts_ix on cc_accounts (account_no) local unusable

alter table cc_new_accounts add constraint cc_new_accounts_pk primary key (account_no)

