-- Calling circle: the keys of the three tables.
alter table cc_params add constraint cc_params_pk primary key (key)

alter table cc_accounts add constraint cc_accounts_pk primary key (account_no)

alter table cc_new_accounts add constraint cc_new_accounts_pk primary key (account_no)

