-- Post generation script of datagen-sample.xml, run once the data is in the database.
-- &schema and &degree come from the definition's VariableList.
begin
  dbms_stats.gather_schema_stats(ownname => '&schema', degree => &degree);
end;

