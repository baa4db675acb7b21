-- TPC-DS like: the schema user, on its tablespaces (run as the administrator). The package
-- pkg_tpcds_transactions sleeps through dbms_lock.
create user &username identified by &password default tablespace &tablespace quota unlimited on &tablespace

alter user &username quota unlimited on &indextablespace

grant connect, resource to &username

grant execute on dbms_lock to &username

