-- TPC-H like wizard: drops both tablespaces once the user is gone, run as the DBA.
drop tablespace &tablespace including contents and datafiles

drop tablespace &indextablespace including contents and datafiles

