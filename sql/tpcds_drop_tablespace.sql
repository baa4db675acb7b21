-- TPC-DS like: the schema's tablespaces (run as the administrator, after the user is dropped).
drop tablespace &tablespace including contents and datafiles

drop tablespace &indextablespace including contents and datafiles

