-- Calling circle: the tables the wizard validates and -generate reads and writes.
create table cc_params (key varchar2(30) not null, value varchar2(30))

create table cc_accounts (account_no number(12) not null)

create table cc_new_accounts (account_no number(12) not null)

