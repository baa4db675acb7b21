-- Sales history wizard, after generation, as the schema user: the indexes of the "All Indexes"
-- model, built with &parallelclause and then set back to serial for the workload's queries.
create bitmap index customers_marital_bix on customers (cust_marital_status) tablespace &indextablespace &parallelclause

create bitmap index customers_yob_bix on customers (cust_year_of_birth) tablespace &indextablespace &parallelclause

create bitmap index customers_gender_bix on customers (cust_gender) tablespace &indextablespace &parallelclause

create bitmap index products_prod_status_bix on products (prod_status) tablespace &indextablespace &parallelclause

create index products_prod_subcat_ix on products (prod_subcategory) tablespace &indextablespace &parallelclause

create index products_prod_cat_ix on products (prod_category) tablespace &indextablespace &parallelclause

create bitmap index sales_prod_bix on sales (prod_id) tablespace &indextablespace &parallelclause

create bitmap index sales_cust_bix on sales (cust_id) tablespace &indextablespace &parallelclause

create bitmap index sales_channel_bix on sales (channel_id) tablespace &indextablespace &parallelclause

create bitmap index sales_promo_bix on sales (promo_id) tablespace &indextablespace &parallelclause

alter index customers_marital_bix noparallel

alter index customers_yob_bix noparallel

alter index customers_gender_bix noparallel

alter index products_prod_status_bix noparallel

alter index products_prod_subcat_ix noparallel

alter index products_prod_cat_ix noparallel

alter index sales_prod_bix noparallel

alter index sales_cust_bix noparallel

alter index sales_channel_bix noparallel

alter index sales_promo_bix noparallel

