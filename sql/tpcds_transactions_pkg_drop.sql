-- TPC-DS like: the package the workload calls and the collection type it returns, dropped as
-- the schema user (the package first, as it uses the type); one that is not there is passed over.
-- SUPPRESS WARNINGS
drop package pkg_tpcds_transactions

drop type integer_return_array

-- END SUPPRESS WARNINGS
