-- Sales history wizard: drops the schema's tablespace and its data files.
drop tablespace &tablespace including contents and datafiles

