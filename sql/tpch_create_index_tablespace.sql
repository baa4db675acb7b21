-- TPC-H like wizard: the index tablespace, run as the DBA before the user is created.
create &tablespacemodel tablespace &indextablespace datafile &indexdatafile size &indexdatafilesize autoextend on next 128m maxsize unlimited

