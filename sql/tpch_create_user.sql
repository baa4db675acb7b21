-- TPC-H like wizard: the schema user, run as the DBA. The user owns the tables and their indexes,
-- so it is given room in both tablespaces.
create user &username identified by &password default tablespace &tablespace temporary tablespace &temptablespace quota unlimited on &tablespace

alter user &username quota unlimited on &indextablespace

grant create session, create table to &username

