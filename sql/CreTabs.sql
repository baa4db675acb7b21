-- Calling circle: the tables the wizard validates and -generate reads and writes. The accounts
-- are hashed into the sixteen partitions pc01 to pc16 whose key index CreInds2.sql builds.
create table cc_params (key varchar2(30) not null, value varchar2(30))

create table cc_accounts (account_no number(12) not null)
partition by hash (account_no)
(partition pc01, partition pc02, partition pc03, partition pc04, partition pc05, partition pc06, partition pc07, partition pc08,
 partition pc09, partition pc10, partition pc11, partition pc12, partition pc13, partition pc14, partition pc15, partition pc16)

create table cc_new_accounts (account_no number(12) not null)

