-- Schema utility (sbutil -sh -dup), SALES not partitioned: empty copies of the tables it
-- duplicates (named &customer_target, &sd_target and &sales_target), which dd_sh_duplicate_data.sql
-- fills and dd_sh_rename_tables.sql puts in place of the originals. When SALES is partitioned the
-- utility makes these copies itself, empty as well.
create table &customer_target tablespace &tablespace &usecompression &logging as select * from customers where 1 = 0

create table &sd_target tablespace &tablespace &usecompression &logging as select * from supplementary_demographics where 1 = 0

create table &sales_target tablespace &tablespace &usecompression &logging as select * from sales where 1 = 0

