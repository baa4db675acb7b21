-- TPC-DS like: every index and primary key of the schema, dropped by the schema utility
-- (sbutil -tpcds -di) as the schema user; one that is not there is passed over.
-- SUPPRESS WARNINGS
drop index inventory_nuk

alter table call_center drop primary key drop index

alter table catalog_page drop primary key drop index

alter table catalog_returns drop primary key drop index

alter table catalog_sales drop primary key drop index

alter table customer drop primary key drop index

alter table customer_address drop primary key drop index

alter table customer_demographics drop primary key drop index

alter table date_dim drop primary key drop index

alter table household_demographics drop primary key drop index

alter table income_band drop primary key drop index

alter table item drop primary key drop index

alter table promotion drop primary key drop index

alter table reason drop primary key drop index

alter table ship_mode drop primary key drop index

alter table store drop primary key drop index

alter table store_returns drop primary key drop index

alter table store_sales drop primary key drop index

alter table time_dim drop primary key drop index

alter table warehouse drop primary key drop index

alter table web_page drop primary key drop index

alter table web_returns drop primary key drop index

alter table web_sales drop primary key drop index

alter table web_site drop primary key drop index

-- END SUPPRESS WARNINGS
