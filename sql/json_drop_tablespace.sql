-- JSON wizard: drops the tablespace once the user is gone, run as the DBA.
drop tablespace &tablespace including contents and datafiles

