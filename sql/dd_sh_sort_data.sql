-- Schema utility (sbutil -sh -dup -sort): sorts the seed data each duplication pass reads, the
-- sales rows, by their week.
create table sales_sorted tablespace &tablespace &logging as select * from sales

truncate table sales

insert /*+ append */ into sales select * from sales_sorted order by time_id

commit

drop table sales_sorted purge

