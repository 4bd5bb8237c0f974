// Stand-in for the page that carries the client, for node: a window, a localStorage, the
// runtime's stand-in, then the compiled client (target/js/classes.js) started at its main.
globalThis.window = globalThis;
const store = new Map();
globalThis.localStorage = {
  getItem: key => (store.has(key) ? store.get(key) : null),
  setItem: (key, value) => store.set(key, String(value)),
};
require('./seldezo.js');
require('../target/js/classes.js').main([]);
