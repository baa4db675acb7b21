-- TPC-DS like: the schema's tablespace (run as the administrator). &tablespacemodel is bigfile
-- or empty, &datafile a quoted file name or empty (a managed file), &datafilesize the size the
-- scale gives.
create &tablespacemodel tablespace &tablespace datafile &datafile size &datafilesize autoextend on

