-- TPC-DS like: the tablespace of the schema's indexes (run as the administrator), sized as the
-- executor gives it.
create &tablespacemodel tablespace &indextablespace datafile &indexdatafile size &indexdatafilesize autoextend on

