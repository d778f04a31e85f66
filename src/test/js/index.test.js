// The measuring page's own script, run by node.
const test = require('node:test');
const assert = require('node:assert');
const page = require('../../main/assets/index.js');

test('a square of 100 m gives its area, perimeter and report link', () => {
  const side = 100 / 111195.08; // degrees of 100 m on the sphere, at the equator
  const list = `|0,0|0,${side}|${side},${side}|${side},0|~>`; // its Base64 holds a +
  const points = page.readPoints(`?datab64=${Buffer.from(list).toString('base64')}&fin=1`);
  assert.strictEqual(points.length, 4);
  assert.ok(Math.abs(page.area(points) - 10000) < 50);
  assert.ok(Math.abs(page.perimeter(points) - 400) < 2);
  assert.match(page.reportLink(points), /^intent:moreinfo:\d+\.\d{3}\|\d+\.\d{3}::0,0\|0,0\.000899/);
});
