-- Schema utility (sbutil -sh -dup), after the last iteration: the filled copies take the place
-- and the names of the original tables.
drop table customers cascade constraints purge

drop table supplementary_demographics cascade constraints purge

drop table sales cascade constraints purge

alter table &customer_target rename to customers

alter table &sd_target rename to supplementary_demographics

alter table &sales_target rename to sales

