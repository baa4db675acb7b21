-- Schema utility (sbutil -sh -dup, -ci): the sales history indexes when SALES is partitioned; its
-- bitmap indexes are then local.
create bitmap index customers_marital_bix on customers (cust_marital_status) tablespace &indextablespace &parallelclause &logging

create bitmap index customers_yob_bix on customers (cust_year_of_birth) tablespace &indextablespace &parallelclause &logging

create bitmap index customers_gender_bix on customers (cust_gender) tablespace &indextablespace &parallelclause &logging

create bitmap index products_prod_status_bix on products (prod_status) tablespace &indextablespace &parallelclause &logging

create index products_prod_subcat_ix on products (prod_subcategory) tablespace &indextablespace &parallelclause &logging

create index products_prod_cat_ix on products (prod_category) tablespace &indextablespace &parallelclause &logging

create bitmap index sales_prod_bix on sales (prod_id) local tablespace &indextablespace &parallelclause &logging

create bitmap index sales_cust_bix on sales (cust_id) local tablespace &indextablespace &parallelclause &logging

create bitmap index sales_channel_bix on sales (channel_id) local tablespace &indextablespace &parallelclause &logging

create bitmap index sales_promo_bix on sales (promo_id) local tablespace &indextablespace &parallelclause &logging

