-- TPC-H like wizard: the data tablespace, run as the DBA before the user is created.
-- &tablespacemodel is "bigfile" or empty; &datafile is a quoted file name or empty (Oracle
-- managed files); &datafilesize is the wizard's scale in megabytes.
create &tablespacemodel tablespace &tablespace datafile &datafile size &datafilesize autoextend on next 128m maxsize unlimited

