-- Sales history wizard, before generation, as the schema user: drops the tables of an earlier run.
-- On a new schema they are not there, so a failure here is no warning.
-- SUPPRESS WARNINGS
drop table sales purge

drop table supplementary_demographics cascade constraints purge

drop table customers cascade constraints purge

drop table countries cascade constraints purge

drop table channels cascade constraints purge

drop table times cascade constraints purge

drop table products cascade constraints purge

drop table promotions cascade constraints purge

-- END SUPPRESS WARNINGS
