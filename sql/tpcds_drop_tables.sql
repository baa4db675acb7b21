-- TPC-DS like: the tables of an earlier run, dropped as the schema user before they are
-- created again; a table that is not there is passed over.
-- SUPPRESS WARNINGS
drop table inventory purge

drop table customer_demographics purge

drop table store_sales purge

drop table catalog_sales purge

drop table customer_address purge

drop table customer purge

drop table catalog_returns purge

drop table web_sales purge

drop table web_returns purge

drop table store_returns purge

drop table date_dim purge

drop table time_dim purge

drop table item purge

drop table catalog_page purge

drop table store purge

drop table call_center purge

drop table warehouse purge

drop table income_band purge

drop table household_demographics purge

drop table ship_mode purge

drop table reason purge

drop table promotion purge

drop table web_site purge

drop table web_page purge

-- END SUPPRESS WARNINGS
