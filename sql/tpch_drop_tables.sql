-- TPC-H like wizard: drops the tables of an earlier run before they are created again, run as
-- the schema user. On a new schema there are none, so the failures are not reported.
-- SUPPRESS WARNINGS
drop table lineitem cascade constraints purge

drop table orders cascade constraints purge

drop table partsupp cascade constraints purge

drop table part cascade constraints purge

drop table customer cascade constraints purge

drop table supplier cascade constraints purge

drop table nation cascade constraints purge

drop table region cascade constraints purge

-- END SUPPRESS WARNINGS
